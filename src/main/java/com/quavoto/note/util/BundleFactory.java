/*
 * Static builders for the Bundles passed between screens and through EventBus, each putting its
 * arguments under fixed string keys. EventDialog.readArguments reads the "id", "name" and "type"
 * keys that idNameTypeBundle writes, and its delete button sends nameBundle. Most builders copy
 * their arguments as given. mustBundle and typeBundle flatten a MustEvent, and imageBundle maps a
 * type and index to a drawable id.
 */
package com.quavoto.note.util;

import android.os.Bundle;

import com.quavoto.note.R;
import com.quavoto.note.model.MustEvent;

public abstract class BundleFactory {
    /**
     * Each type has three entries, so imageBundle accepts index 0 to 2.
     */
    private interface ImageTable{
        int[] typeZeroImages = {
                R.drawable.expression,
                R.drawable.passbook,
                R.drawable.achievement
        };
        int[] typeOneImages = {
                R.drawable.small_expression,
                R.drawable.small_passbook,
                R.drawable.small_achievement
        };
        int[] typeTwoImages = {
                R.drawable.exclamation,
                R.drawable.asterisk,
                R.drawable.question
        };
    }

    public static Bundle nameBundle(String name){
        Bundle bundle = new Bundle();
        bundle.putString("name",name);
        return bundle;
    }

    /**
     * putLong unboxes the Long, so a null date throws NullPointerException.
     */
    public static Bundle dateBundle(Long date){
        Bundle bundle = new Bundle();
        bundle.putLong("date",date);
        return bundle;
    }

    public static Bundle pageBundle(int page){
        Bundle bundle = new Bundle();
        bundle.putInt("page",page);
        return bundle;
    }

    public static Bundle savePositionBundle(boolean isSave,int position){
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSave",isSave);
        bundle.putInt("position",position);
        return bundle;
    }

    public static Bundle saveStatusBundle(boolean isSave){
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSave",isSave);
        return bundle;
    }

    public static Bundle planIdBundle(int id){
        Bundle bundle = new Bundle();
        bundle.putInt("planId",id);
        return bundle;
    }

    public static Bundle eventBundle(String event){
        Bundle bundle = new Bundle();
        bundle.putString("event",event);
        return bundle;
    }

    /**
     * Stores the type under "col" and the index under "iconId", matching the must table's column
     * names; typeBundle puts the type under "type" instead.
     */
    public static Bundle mustBundle(MustEvent m){
        Bundle bundle = new Bundle();
        bundle.putInt("col",m.getType());
        bundle.putInt("iconId",m.getIndex());
        bundle.putString("eventName",m.getEventName());
        return bundle;
    }

    public static Bundle eventTimeBundle(String event,String time){
        Bundle bundle = new Bundle();
        bundle.putString("event",event);
        bundle.putString("time",time);
        return bundle;
    }

    public static Bundle rowColBundle(int row,int col){
        Bundle bundle = new Bundle();
        bundle.putInt("col",col);
        bundle.putInt("row",row);
        return bundle;
    }

    /**
     * Returns null rather than an empty bundle for a null event, so callers must check before
     * reading.
     */
    public static Bundle typeBundle(MustEvent mustEvent){
        if (mustEvent==null){
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type",mustEvent.getType());
        bundle.putInt("iconId",mustEvent.getIndex());
        return bundle;
    }

    /**
     * A null or empty matter yields an empty bundle, so a receiver sees "matter" as absent rather
     * than as "".
     */
    public static Bundle matterBundle(String matter) {
        Bundle bundle = new Bundle();
        if (matter!=null&&!matter.equals("")){
            bundle.putString("matter",matter);
        }
        return bundle;
    }

    public static Bundle idStatusBundle(int id,boolean status) {
        Bundle bundle = new Bundle();
        bundle.putInt("id",id);
        bundle.putBoolean("status",status);
        return bundle;
    }

    public static Bundle idNameTypeBundle(int id,String name,int type){
        Bundle bundle = new Bundle();
        bundle.putInt("id",id);
        bundle.putString("name",name);
        bundle.putInt("type",type);
        return bundle;
    }

    /**
     * Example: type 1, index 2 stores small_achievement under "img". A type outside 0 to 2 returns
     * a bundle with no "img" key, and an index above 2 throws ArrayIndexOutOfBoundsException.
     */
    public static Bundle imageBundle(int type,int index){
        Bundle bundle = new Bundle();
        int img;
        switch (type){
            case 0:
                img = ImageTable.typeZeroImages[index];
                break;
            case 1:
                img = ImageTable.typeOneImages[index];
                break;
            case 2:
                img = ImageTable.typeTwoImages[index];
                break;
            default:
                return bundle;
        }
        bundle.putInt("img",img);
        return bundle;
    }

    public static Bundle idBundle(int id){
        Bundle bundle = new Bundle();
        bundle.putInt("id",id);
        return bundle;
    }

    public static Bundle checkBundle(boolean isCheck) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCheck",isCheck);
        return bundle;
    }

    /**
     * As with dateBundle, a null duration throws when it is unboxed.
     */
    public static Bundle durationBundle(Long duration,int tomato) {
        Bundle bundle = new Bundle();
        bundle.putLong("duration",duration);
        bundle.putInt("tomato",tomato);
        return bundle;
    }
}
