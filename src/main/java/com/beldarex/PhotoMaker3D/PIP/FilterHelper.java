/*
 * Creates GPU image filters chosen by a numeric index, keeps the latest one built for each index
 * in a static array that every caller shares, and releases them on request. getFilter allocates
 * the array on first use, builds a new filter for indices 0 to 14 on every call, and returns
 * whatever that slot then holds. destroyFilters destroys and clears each stored filter but leaves
 * the array in place for later calls.
 */
package com.beldarex.PhotoMaker3D.PIP;

import android.content.Context;

import com.beldarex.PhotoMaker3D.PIP.lib.IFAmaroFilter;
import com.beldarex.PhotoMaker3D.PIP.lib.IFBrannanFilter;
import com.beldarex.PhotoMaker3D.PIP.lib.IFEarlybirdFilter;
import com.beldarex.PhotoMaker3D.PIP.lib.IFHefeFilter;
import com.beldarex.PhotoMaker3D.PIP.lib.IFHudsonFilter;
import com.beldarex.PhotoMaker3D.PIP.lib.IFInkwellFilter;
import com.beldarex.PhotoMaker3D.PIP.lib.IFLomofiFilter;
import com.beldarex.PhotoMaker3D.PIP.lib.IFNormalFilter;
import com.beldarex.PhotoMaker3D.PIP.lib.IFRiseFilter;
import com.beldarex.PhotoMaker3D.PIP.lib.IFSierraFilter;
import com.beldarex.PhotoMaker3D.PIP.lib.IFSutroFilter;
import com.beldarex.PhotoMaker3D.PIP.lib.IFToasterFilter;
import com.beldarex.PhotoMaker3D.PIP.lib.IFValenciaFilter;
import com.beldarex.PhotoMaker3D.PIP.lib.IFWaldenFilter;
import com.beldarex.PhotoMaker3D.PIP.lib.IFXproIIFilter;
import com.beldarex.PhotoMaker3D.PIP.lib.InstaFilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class FilterHelper extends GPUImageFilter {

    private static InstaFilter[] filters;
    private static final int FILTER_NUM = 18;

    private FilterHelper() {
    }

    /**
     * Indices 15 to 17 fall to default and return the slot's content, which stays null because
     * nothing ever fills those slots. An index below 0 or above 17 throws
     * ArrayIndexOutOfBoundsException at the return.
     */
    public static InstaFilter getFilter(Context mContext, int index) {
        if(filters == null){
            filters = new InstaFilter[FILTER_NUM];
        }
        switch (index) {
            case 0:
                // Only this case is guarded. If building the filter throws, the slot keeps its
                // earlier value, which is null on a first call, so callers must check the result
                // for null.
                try {
                    filters[index] = new IFNormalFilter(mContext);
                }catch (Throwable ignored){}
                break;
            case 1:
                filters[index] = new IFAmaroFilter(mContext);
                break;
            case 2:
                filters[index] = new IFRiseFilter(mContext);
                break;
            case 3:
                filters[index] = new IFHudsonFilter(mContext);
                break;
            case 4:
                filters[index] = new IFXproIIFilter(mContext);
                break;
            case 5:
                filters[index] = new IFSierraFilter(mContext);
                break;
            case 6:
                filters[index] = new IFLomofiFilter(mContext);
                break;
            case 7:
                filters[index] = new IFBrannanFilter(mContext);
                break;
            case 8:
                filters[index] = new IFInkwellFilter(mContext);
                break;
            case 9:
                filters[index] = new IFWaldenFilter(mContext);
                break;
            case 10:
                filters[index] = new IFHefeFilter(mContext);
                break;
            case 11:
                filters[index] = new IFValenciaFilter(mContext);
                break;
            case 12:
                filters[index] = new IFEarlybirdFilter(mContext);
                break;
            case 13:
                filters[index] = new IFSutroFilter(mContext);
                break;
            case 14:
                filters[index] = new IFToasterFilter(mContext);
                break;
            default:
                break;
        }
        return filters[index];
    }

    /**
     * A Throwable from one filter is swallowed, so the loop still reaches the rest. A filter whose
     * destroy throws is left in its slot.
     */
    public static void destroyFilters(){
        if(filters != null) {
            for(int  i = 0 ; i < filters.length; i++) {
                try {
                    InstaFilter e = filters[i];
                    if(e != null){
                        e.destroy();
                        filters[i] = null;
                    }
                }catch (Throwable ignored){}
            }
        }
    }
}
