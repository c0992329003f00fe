// Stand-in for the cocos2d-x engine's PluginWrapper: runs the task at once, as the engine's GL thread would.
package org.cocos2dx.plugin;

public class PluginWrapper {
    public static void runOnGLThread(Runnable task) {
        task.run();
    }
}
