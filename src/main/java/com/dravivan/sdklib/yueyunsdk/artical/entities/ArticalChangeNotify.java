/*
 * Delivers one or more changed Artical items as a single list. The list constructor keeps the
 * caller's list reference, while the single-item constructor builds a new one-element ArrayList.
 */
package com.dravivan.sdklib.yueyunsdk.artical.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章改变通知
 */
public class ArticalChangeNotify {
    List<Artical> changedArticals;

    public ArticalChangeNotify(List<Artical> changedArticals) {
        this.changedArticals = changedArticals;
    }

    public ArticalChangeNotify(Artical artical) {
        this.changedArticals = new ArrayList<>();
        this.changedArticals.add(artical);
    }

    public List<Artical> getChangedArticals() {
        return changedArticals;
    }
}
