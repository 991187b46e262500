// Stand-in (stubs/): the native engine's room window constants.
package com.drabefen.nativeapi.adaptor;

public class RoomWndState {
    public enum DataType { DATA_TYPE_WB, DATA_TYPE_VOTE, DATA_TYPE_MEDIASHARE, DATA_TYPE_APPSHARE }

    public enum SplitStyle { SPLIT_STYLE_1, SPLIT_STYLE_4, SPLIT_STYLE_9 }
}
