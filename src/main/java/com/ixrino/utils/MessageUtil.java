package com.ixrino.utils;

import com.ixrino.model.MessageBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Shared helpers of the live chat: the colours a sender's lines are drawn in, and the kept
 * messages of the current channel.
 */
public class MessageUtil {
    /**
     * Six fully opaque ARGB colours.
     */
    public static final int[] COLOR_ARRAY = {
            0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFB74D, 0xFFBA68C8, 0xFF4DB6AC
    };
    public static final Random RANDOM = new Random();

    /**
     * Static, so it lasts for the whole process until cleanMessageListBeanList clears it.
     */
    private static final List<MessageBean> messageListBeanList = new ArrayList<>();

    public static void cleanMessageListBeanList() {
        messageListBeanList.clear();
    }
}
