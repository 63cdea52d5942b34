// Stand-in for the Triton engine's GamePackage: only its Orientation.
package com.tencent.mobileqq.triton.filesystem;

public class GamePackage {
    public enum Orientation { PORTRAIT, LANDSCAPE }
}
