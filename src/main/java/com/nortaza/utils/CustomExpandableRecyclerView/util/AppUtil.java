/*
 * Builds random sample data for the expandable list and checks the platform level. getListData
 * returns three parents, each made by getParent with the text "Hello" and three children. Parent
 * and child types come from one shared Random, and each is either 0 or 1.
 */
package com.nortaza.utils.CustomExpandableRecyclerView.util;

import android.os.Build;

import com.nortaza.utils.CustomExpandableRecyclerView.model.MyChild;
import com.nortaza.utils.CustomExpandableRecyclerView.model.MyParent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AppUtil {
    private static Random sRandom = new Random();

    /**
     * True on API level 21 and above.
     */
    public static boolean checkLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static List<MyParent> getListData() {
        List<MyParent> listData = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            listData.add(getParent());
        }
        return listData;
    }

    public static MyParent getParent() {
        MyParent parent = new MyParent();
        parent.setType(sRandom.nextInt(2));
        parent.setTest("Hello");
        List<MyChild> children = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            MyChild child = new MyChild();
            child.setType(sRandom.nextInt(2));
            children.add(child);
        }
        parent.setMyChildren(children);
        return parent;
    }

}
