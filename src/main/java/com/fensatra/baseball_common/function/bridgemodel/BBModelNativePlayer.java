/*
 * Carries the settings of a native player request as raw strings and converts a few of them when
 * read: enable becomes a boolean, type becomes a numeric mode, and x, y, w, h become ints. It
 * implements Parcelable so it can be passed between Android components. writeToParcel and the
 * Parcel constructor move the same 31 string fields in the same order, so a change to one must be
 * mirrored in the other. jsonRaw, mDualCanChangeMini and both schedule fields are left out of the
 * parcel, so they are lost when an instance is rebuilt through CREATOR.
 */
package com.fensatra.baseball_common.function.bridgemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.fensatra.baseball_common.Utils.BPStringUtils;

public class BBModelNativePlayer  implements Parcelable {

    /**
     * Public flag that no method here reads or writes; it is not parceled, so a copy made through
     * CREATOR has it back at false.
     */
    public boolean mDualCanChangeMini;

    /**
     * Not parceled, unlike the string fields below it.
     */
    String jsonRaw;
    String enable;
    String type;
    String orientation;
    String contentid;
    String x;
    String y;
    String w;
    String h;
    String vod_title;
    String vod_dual_url;
    String vod_dual_backtitle;
    String season;
    String gamedate;
    String tmid;

    public void setJsonRaw(String jsonRaw) {
        this.jsonRaw = jsonRaw;
    }

    /**
     * Never returns null: an unset or null jsonRaw comes back as an empty string.
     */
    public String getJsonRaw() {
        return jsonRaw == null ? "" : jsonRaw;
    }

    /**
     * Reads the 31 strings in exactly the order writeToParcel writes them. Parcel reads are
     * positional, so adding, removing or reordering a field here without the same change in
     * writeToParcel shifts every later value into the wrong field.
     */
    protected BBModelNativePlayer(Parcel in) {
        this.enable = in.readString();
        this.type = in.readString();
        this.orientation = in.readString();
        this.contentid = in.readString();
        this.x = in.readString();
        this.y = in.readString();
        this.w = in.readString();
        this.h = in.readString();
        this.vod_title = in.readString();
        this.vod_dual_url = in.readString();
        this.vod_dual_backtitle = in.readString();
        this.season = in.readString();
        this.gamedate = in.readString();
        this.tmid = in.readString();
        this.gamekey = in.readString();
        this.is_omniview = in.readString();
        this.imcs_getnschlist = in.readString();
        this.imcs_getnschnlplayip1 = in.readString();
        this.imcs_getnschnlplayip2 = in.readString();
        this.imcs_getnschnlplayip3 = in.readString();
        this.imcs_getnschnlplayip4 = in.readString();
        this.imcs_getnschnlplayip5 = in.readString();
        this.imcs_getnschnlplayip6 = in.readString();

        this.imcs_authorizeview = in.readString();
        this.is_4dreplay = in.readString();

        this.omniview_position = in.readString();

        this.vod_start_time = in.readString();
        this.timemachine_start_time = in.readString();
        this.vod_category_id = in.readString();
        this.vod_date = in.readString();

        this.withAppStart = in.readString();
    }

    /**
     * Rebuilds instances from a parcel through the protected constructor; newArray returns an
     * array of the given size with every slot null.
     */
    public static final Creator<BBModelNativePlayer> CREATOR = new Creator<BBModelNativePlayer>() {
        @Override
        public BBModelNativePlayer createFromParcel(Parcel in) {
            return new BBModelNativePlayer(in);
        }

        @Override
        public BBModelNativePlayer[] newArray(int size) {
            return new BBModelNativePlayer[size];
        }
    };

    /**
     * Returns 0 because only strings are written, with no file descriptors or other special
     * objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order of the Parcel constructor; the flags argument is not
     * used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.enable);
        dest.writeString(this.type);
        dest.writeString(this.orientation);
        dest.writeString(this.contentid);
        dest.writeString(this.x);
        dest.writeString(this.y);
        dest.writeString(this.w);
        dest.writeString(this.h);

        dest.writeString(this.vod_title);
        dest.writeString(this.vod_dual_url);
        dest.writeString(this.vod_dual_backtitle);
        dest.writeString(this.season);
        dest.writeString(this.gamedate);
        dest.writeString(this.tmid);
        dest.writeString(this.gamekey);
        dest.writeString(this.is_omniview);
        dest.writeString(this.imcs_getnschlist);
        dest.writeString(this.imcs_getnschnlplayip1);
        dest.writeString(this.imcs_getnschnlplayip2);
        dest.writeString(this.imcs_getnschnlplayip3);
        dest.writeString(this.imcs_getnschnlplayip4);
        dest.writeString(this.imcs_getnschnlplayip5);
        dest.writeString(this.imcs_getnschnlplayip6);

        dest.writeString(this.imcs_authorizeview);
        dest.writeString(this.is_4dreplay);
        dest.writeString(this.omniview_position);

        dest.writeString(this.vod_start_time);
        dest.writeString(this.timemachine_start_time);
        dest.writeString(this.vod_category_id);
        dest.writeString(this.vod_date);

        dest.writeString(this.withAppStart);
    }

    /**
     * True only when enable equals "1", ignoring case; the isEmpty check runs first, so
     * equalsIgnoreCase is reached only for values it lets through.
     */
    public boolean getEnable() {
        return !BPStringUtils.isEmpty(enable) && enable.equalsIgnoreCase("1");
    }

    // 테스트용
    public void setTestEnable(String testEnable) {   enable = testEnable;  }

    public String getType() {
        return type;
    }

    /**
     * Besides setTestEnable, this is the only setter for a parceled field, so an orientation set
     * here is carried through writeToParcel.
     */
    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getOrientation() {
        return orientation;
    }

    /**
     *  -1 : 에러
     *  0 : vod, vod_full
     *  1 : live
     *  2 : live_timemachine
     *  3 : live_special_2
     */

    public int getIsLive() {
        // Matching is exact and case-sensitive: "vod_full" gives 0, but "Live" or "VOD" falls
        // through to -1, as does an empty type.
        if(!BPStringUtils.isEmpty(type)) {
            if(type.equals("live")) {
                return 1;
            } else if(type.equals("vod") || type.equals("vod_full")) {
                return 0;
            } else if(type.equals("live_timemachine")) {
                return 2;
            } else if(type.equals("live_special_2")) {
                return 3;
            }
         }
        return -1;
    }

    /**
     * x, y, w and h are kept as strings and parsed by BPStringUtils.getIntFromString on every
     * call, so each getter returns whatever that helper yields for the stored text.
     */
    public int getX() {
        return BPStringUtils.getIntFromString(x);
    }

    public int getY() {
        return BPStringUtils.getIntFromString(y);
    }

    public int getW() {
        return BPStringUtils.getIntFromString(w);
    }

    public int getH() {
        return BPStringUtils.getIntFromString(h);
    }

    public String getContentId() {
        return contentid;
    }

    public String getSeason() {
        return season;
    }

    public String getGamedate() {
        return gamedate;
    }

    public String getTimemachineId() {
        return tmid;
    }



    /**
     * Declared apart from the other fields but parceled in 15th place, right after tmid.
     */
    String gamekey;
    public String getGamekey() {
        return gamekey;
    }

    public String getIsOmniview() {
        return is_omniview;
    }

    public String getImcsGetNsChlist() {
        return this.imcs_getnschlist;
    }

    public String getImcsGetNsChnlplayip1() {
        return this.imcs_getnschnlplayip1;
    }

    public String getImcsGetNsChnlplayip2() {
        return this.imcs_getnschnlplayip2;
    }

    public String getImcsGetNsChnlplayip3() {
        return this.imcs_getnschnlplayip3;
    }

    public String getImcsGetNsChnlplayip4() {
        return this.imcs_getnschnlplayip4;
    }

    public String getImcsGetNsChnlplayip5() {
        return this.imcs_getnschnlplayip5;
    }

    public String getImcsGetNsChnlplayip6() {
        return this.imcs_getnschnlplayip6;
    }


    public String getVodTitle() {
        return vod_title;
    }

    public String getVodDualUrl() {
        return vod_dual_url;
    }
    public String getVodDualBackTitle() {
        return vod_dual_backtitle;
    }

    public String getImcs_authorizeView() {
        return imcs_authorizeview;
    }

    public String getIs_4dreplay() {
        return is_4dreplay;
    }

    public String getOmniview_position() {
        return omniview_position;
    }

    public String getVod_start_time() {
        return vod_start_time;
    }

    public String getTimemachine_start_time() {
        return timemachine_start_time;
    }

    public String getVod_category_id() {
        return vod_category_id;
    }

    public String getVod_date() {
        return vod_date;
    }

    /**
     * These fields are all parceled, in the order they appear in writeToParcel, from
     * imcs_getnschlist through vod_date.
     */
    String imcs_getnschlist;
    String imcs_getnschnlplayip1;
    String imcs_getnschnlplayip2;
    String imcs_getnschnlplayip3;
    String imcs_getnschnlplayip4;
    String imcs_getnschnlplayip5;
    String imcs_getnschnlplayip6;
    String imcs_authorizeview;
    String is_4dreplay;

    String is_omniview;

    String omniview_position;

    String vod_start_time;
    String timemachine_start_time;
    String vod_category_id;
    String vod_date;

    String withAppStart;
    public String getWithAppStart() {
        return withAppStart;
    }

    /**
     * Private and untyped, with no setter or constructor, so only reflection can fill it; it is
     * not parceled.
     */
    private Object s2i_other_schedule;
    public Object getS2i_other_schedule() {
        return s2i_other_schedule;
    }

    /**
     * Typed schedule set through the setter below; it is not parceled, so it has to be set again
     * after an instance is rebuilt from a parcel.
     */
    private BBModelSpecialSchedule s2i_other_schedule_obj;
    public BBModelSpecialSchedule getS2i_other_schedule_obj() {
        return s2i_other_schedule_obj;
    }
    public void setS2i_other_schedule_obj(BBModelSpecialSchedule data) {
        this.s2i_other_schedule_obj = data;
    }

}
