/*
 * Runs a cocos2d-x game activity and overlays a transparent WebView that shows bundled HTML pages.
 * onCreate builds the WebView inside a FrameLayout and stores both, with the activity, in static
 * fields. The static methods only post messages, and the static Handler does the view work:
 * message 100 loads and attaches a page, and message 101 detaches it. The WebView's key listener
 * sends the back key to the game renderer instead.
 */
package org.cylerex.kingofexam;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.umeng.update.UmengUpdateAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class kingofexam extends Cocos2dxActivity {
    public static Activity actInstance;
    public static Context actContext;
    public static ContentResolver actcr;
    public static int currentDiamondNo;
    /**
     * Set with parentInstanceType by sendInstance(); this class never reads either value.
     */
    public static int parentInstance;
    public static int parentInstanceType;
    public static boolean initialOK;
    
    public static WebView m_webView;
    public static FrameLayout m_webLayout;
    
	static
	{
		System.loadLibrary("game");
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actInstance = this;
        actContext = this;
        actcr = getContentResolver();

        m_webView = new WebView(this);
		
		// Pages are shown by attaching this layout, not the WebView, so the WebView stays its
		// child across show and remove cycles.
		m_webLayout = new FrameLayout(actInstance);
        
        m_webView.getSettings().setJavaScriptEnabled(false);
        
      //关闭页面放大  
        m_webView.getSettings().setSupportZoom(false); //设置不可用    
        m_webView.getSettings().setBuiltInZoomControls(false);
        
        //其他的参数设置   
        m_webView.setVerticalScrollBarEnabled(false);//不要垂直滚动条    
        m_webView.setHorizontalScrollbarOverlay(false);
                
        m_webView.setHorizontalScrollBarEnabled(false);
        // Transparent, so the game shows behind the page.
        m_webView.setBackgroundColor(Color.TRANSPARENT);    
        
        m_webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);   //设置单列显示   
        
        // Forward the back key to the cocos2d-x renderer on the GL thread
        m_webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
			public boolean onKey(View v, int keyCode, KeyEvent event) 
			{
            	// Only the back key's down event is consumed; other keys and the up event return
            	// false and keep default handling.
            	boolean retB = false;
            	
            	if((event.getAction() == KeyEvent.ACTION_DOWN)&&(keyCode==KeyEvent.KEYCODE_BACK)) {
	            	Cocos2dxGLSurfaceView mCocos2dxGLSurfaceView = ((Cocos2dxActivity)actInstance).mGLSurfaceView;
	            	// queueEvent runs the call on the GL rendering thread, where the renderer is
	            	// driven, rather than on this UI thread.
	            	mCocos2dxGLSurfaceView.queueEvent(new Runnable() {
	            	        @Override
	            	        public void run() {
	            	        	((Cocos2dxActivity)actInstance).mGLSurfaceView.mCocos2dxRenderer.handleKeyDown(KeyEvent.KEYCODE_BACK);
	            	        }
	            	 });
	            	retB = true;
            	}
            	
                return retB;
            }
        });
        
        m_webView.setOnLongClickListener(new View.OnLongClickListener(){
            @Override
			public boolean onLongClick(View v) 
			{
                // Returning true consumes every long press, so the WebView's own long-press
                // handling never starts.
                return true;
            }
        });
        
        // The WebView needs focus for the key listener above to receive the back key.
        m_webView.requestFocus();
        
        m_webLayout.addView(m_webView);
        
        // UM Update Checking
        Log.e("Umeng"," Update Checking Start");
		com.umeng.common.Log.LOG = true;
		// The Wi-Fi-only flag is set after the check has been started.
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		Log.e("Umeng"," Update Checking End");
		// UM Update Checking End

        initialOK = false;
    }
 
    private static Handler handler = new Handler() 
    { 
		@Override 
        public void handleMessage(Message msg) 
        { 
            switch (msg.what)
            {
            	case 100:
            	{
            		String filePathUri = "file:///android_asset/" + msg.arg1 + ".htm";
            		
            		m_webView.loadUrl(filePathUri);
            		
            		FrameLayout.LayoutParams webParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            	 	
            	 	//页面边界  
            		Resources res = actInstance.getResources();  
            		DisplayMetrics dm = res.getDisplayMetrics();
            		
            		int W = dm.widthPixels;
            		int H = dm.heightPixels;

            		// Sizes scale from a 720x1280 layout with truncating integer math; on a
            		// 1080x1920 screen the page is 1020 by 1680, with 30-pixel top, left and right
            		// margins and a 210-pixel bottom margin.
            		webParams.width	= W * 680 / 720;
            		webParams.height= H * 1120 / 1280;
            		webParams.topMargin= H * 20 / 1280;
            		webParams.bottomMargin= H * 140 / 1280;
            		webParams.leftMargin= W * 20 / 720;
            		webParams.rightMargin= W * 20 / 720;

            		
            		// A view can have only one parent, so removeHTMLPage must run before another
            		// page is shown.
            		actInstance.addContentView(m_webLayout,webParams);
            		
            		break;
            	}
            	case 101:
            	{
            		ViewGroup myparent = (ViewGroup) m_webLayout.getParent();
            		
            		// With no page attached the parent is null and nothing happens.
            		if (myparent != null) 
            			myparent.removeView(m_webLayout);
            		
            		break;
            	}
            }
        } 
    }; 
    
	public static Context getContext() 
	{
	   return actContext;
	}
	
	public static void initial(int dno)
	{
       Message msg = new Message(); 
       msg.what = 99; 
       
       // 塞入参数
       currentDiamondNo = dno;
       
       //发送消息
       handler.sendMessage(msg);
	}
	
	public static void showHTMLPage(int klno)
	{
       // Runs on the caller's thread and only posts; the view work happens later on the handler,
       // in message order.
       Message msg = new Message(); 
       msg.what = 100; 
       
       // 塞入参数
       msg.arg1 = klno;
       
       //发送消息
       handler.sendMessage(msg);
	}
	
	public static void removeHTMLPage()
	{
       Message msg = new Message(); 
       msg.what = 101; 
       
       //发送消息
       handler.sendMessage(msg);
	}
	
	/**
	 * Only logs and stores: insttype goes to parentInstanceType, inst to parentInstance.
	 */
	public static void sendInstance(int insttype,int inst)
	{
		Log.e("Write Instance:",inst+"");
		parentInstance = inst;
		parentInstanceType = insttype;
	}
}
