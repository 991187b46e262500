package com.drabefen.fastmeetingcloud.EventDto;

/**
 * Event 107: the scroll videos were hidden (0) or shown (1).
 */
public class VideoScrollViewEvent extends BaseDto {
    public VideoScrollViewEvent(int value) {
        super(107, value);
    }
}
