package com.melletra.videodownloader.hdvideodownloader.utils;

import com.melletra.videodownloader.hdvideodownloader.mainfrag.mainFrag;

import java.util.ArrayList;

/** the browser's open tabs, in pager order, with the tags MainActivity keys them by */
public class fragConst {
    public static ArrayList<mainFrag> fraglist = new ArrayList<>();
    public static ArrayList<String> fraghashcode = new ArrayList<>();
    public static int init_page_count = 1;
    public static int new_mainfrag_count = 0;
    public static int CurrentPositionViewPager = 0;
}
