package com.drabefen.fastmeetingcloud.EventDto;

/**
 * An event on the default EventBus: its type, and an optional number read as int or long.
 */
public class BaseDto {
    private final int type;
    private int intValue;
    private long longValue;

    public BaseDto(int type) {
        this.type = type;
    }

    public BaseDto(int type, Object value) {
        this.type = type;
        if (value instanceof Number) {
            intValue = ((Number) value).intValue();
            longValue = ((Number) value).longValue();
        }
    }

    public int getType() {
        return type;
    }

    public int getIntValue() {
        return intValue;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    public long getLongValue() {
        return longValue;
    }

    public void setLongValue(long longValue) {
        this.longValue = longValue;
    }
}
