// Stand-in (stubs/): the native engine's audio parameter struct; only the fields the app reads or writes.
package com.drabefen.nativeapi.adaptor;

public class AudioParam {
    public int playVolume;
}
