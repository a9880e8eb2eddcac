/*
 * Lazily loads typefaces from the app's assets and caches each one in a single shared instance.
 * The asset paths come from string resources, and both getPtSansRegular and getOpenSans read
 * font_path_regular, each caching its own Typeface.
 */
package com.welvato.patient.util;

import android.content.Context;
import android.graphics.Typeface;

import com.welvato.patient.R;

public class Fonts {

    static Fonts fonts;

    private final Context context;
    private Typeface ptSansBold;
    private Typeface ptSansRegular;
    private Typeface openSans;
    private Typeface din;
    private Typeface avanir;

    /**
     * Only the first call's context is stored; later contexts are ignored. The null check is not
     * synchronized.
     */
    public static Fonts getInstance(Context context){


        if(fonts==null)
            fonts=new Fonts(context);

        return fonts;


    }

    public Fonts(Context context) {
        this.context = context;
    }

    public Typeface getPtSansBold(){

        if(ptSansBold==null){

            ptSansBold=Typeface.createFromAsset(context.getResources().getAssets(),context.getString(R.string.font_path_bold));
        }

        return ptSansBold;
    }

    public Typeface getPtSansRegular(){

        if(ptSansRegular==null){

            ptSansRegular=Typeface.createFromAsset(context.getAssets(),context.getString(R.string.font_path_regular));
        }

        return ptSansRegular;

    }

    public Typeface getOpenSans()
    {

        if(openSans==null){

            openSans=Typeface.createFromAsset(context.getAssets(),context.getString(R.string.font_path_regular));

        }

        return openSans;

    }



}
