package com.ixdero.slotsaga;

abstract class KeyInput {
    /** 1 while the key is down. */
    public static int getKeyState(int key) {
        return Input.device.keyDown[key] ? 1 : 0;
    }
}
