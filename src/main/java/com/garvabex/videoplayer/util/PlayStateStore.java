/*
 * Global, mutable line and clarity choices, both starting at 1.
 */
package com.garvabex.videoplayer.util;

public class PlayStateStore {
    public static int playCircuitPos = 1;// 线路
    public static int playClarityPos = 1;// 清晰度
}
