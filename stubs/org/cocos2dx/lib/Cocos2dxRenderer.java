// Stand-in for the cocos2d-x renderer, which hands keys to the game's native side; that side is not
// here, so it logs the key it got.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxRenderer {
    public void handleKeyDown(int keyCode) {
        Log.i("Cocos2dxRenderer", "handleKeyDown " + keyCode);
    }
}
