/* Stand-in for the game's native library (libgame.so): the cocos2d-x game is not here. It is empty
 * and only has to load for System.loadLibrary("game"). */
