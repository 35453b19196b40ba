/*
 * Callback through which GetStoreList hands over the fetched store list on the UI thread.
 */
package com.pellaro.async;

import com.pellaro.dclist.LocateUs;

import java.util.ArrayList;

public interface LocationList {
    void getLocation(ArrayList<LocateUs> list);
}
