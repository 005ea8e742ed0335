package com.dravivan.sdklib.yueyunsdk.org.entities;

import com.dravivan.sdklib.yueyunsdk.artical.entities.Artical;

/**
 * An article in the browse history, with the time it was read.
 */
public class BrowHistory extends Artical {

    /**
     * Time the article was read, kept apart from any time the inherited Artical holds.
     */
    private long readTimeStamp;

    public void setReadTimeStamp(long readTimeStamp) {
        this.readTimeStamp = readTimeStamp;
    }
}
