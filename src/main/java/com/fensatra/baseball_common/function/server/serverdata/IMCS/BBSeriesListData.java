/*
 * Turns one text response into a header and a list of series entries. parse splits the input on
 * form-feed characters: the first record gives the flag and message, and each later record goes to
 * SeriesListInfo.parse. That method fills fields by pipe-separated position and reports whether
 * the record was long enough, and only records that pass are added to the list. Each call to parse
 * replaces the header and list, so getFlag, getMessage and getList reflect the last input parsed.
 */
package com.fensatra.baseball_common.function.server.serverdata.IMCS;

import java.util.ArrayList;

public class BBSeriesListData
{
    private String flag = "", message = "", series_id = "", season_cat_id = "", season_cat_nm = "", current_order_gb = "", surtax_rate = "",
        focus_album_id = "", current_page = "";

    /**
     * Non-static inner class, so each entry is created from within the enclosing object's parse.
     */
    public class SeriesListInfo
    {
        private String result_type, album_id, album_name, runtime, series_no, series_desc, onair_date, conts_type,
            pr_info, price, synopsis, img_url, img_file_name, still_url, still_file_name, download_yn,
            music_onair_flag, music_omniv_yn, vr_type, hevc_yn, release_date, director, actor, sub_title,
            season_year, round, fourd_vod_yn, player, studio;

        public boolean parse(String data)
        {
            // The limit -1 keeps trailing empty fields, so "a|b|" yields three fields rather than
            // two, and a record ending in "|" still counts toward the minimum below.
            final String[] splitRecord = data.split("\\|", -1);
            // A record with fewer than 21 fields is rejected whole and leaves every field of this
            // entry null.
            if (splitRecord.length < 21)
                return false;

            for (int fi = 0; fi < splitRecord.length; fi++)
            {
                // Only the listed positions are stored, so positions 8 to 10, 15 to 18, 21, 22,
                // 24, 25 and anything past 26 are skipped. A record of exactly 21 fields fills up
                // to release_date and leaves sub_title and fourd_vod_yn null, since those need 24
                // and 27 fields.
                switch (fi)
                {
                    case 0: result_type = splitRecord[fi]; break;
                    case 1: album_id = splitRecord[fi]; break;
                    case 2: album_name = splitRecord[fi]; break;
                    case 3: runtime = splitRecord[fi]; break;
                    case 4: series_no = splitRecord[fi]; break;
                    case 5: series_desc = splitRecord[fi]; break;
                    case 6: onair_date = splitRecord[fi]; break;
                    case 7: conts_type = splitRecord[fi]; break;
                    case 11: img_url = splitRecord[fi]; break;
                    case 12: img_file_name = splitRecord[fi]; break;
                    case 13: still_url = splitRecord[fi]; break;
                    case 14: still_file_name = splitRecord[fi]; break;
                    case 19: hevc_yn = splitRecord[fi]; break;
                    case 20: release_date = splitRecord[fi]; break;

                    case 23: sub_title = splitRecord[fi]; break;

                    case 26: fourd_vod_yn = splitRecord[fi]; break;
                }
            }
            return true;
        }

        public String getResult_type() { return result_type; }
        public String getAlbum_id() { return album_id; }
        public String getAlbum_name() { return album_name; }
        public String getRuntime() { return runtime; }
        public String getSeries_no() { return series_no; }
        public String getSeries_desc() { return series_desc; }
        public String getOnair_date() { return onair_date; }
        public String getConts_type() { return conts_type; }
        public String getPr_info() { return pr_info; }
        public String getPrice() { return price; }
        public String getSynopsis() { return synopsis; }
        public String getImg_url() { return img_url; }
        public String getImg_file_name() { return img_file_name; }
        public String getStill_url() { return still_url; }
        public String getStill_file_name() { return still_file_name; }
        public String getDownload_yn() { return download_yn; }
        public String getMusic_onair_flag() { return music_onair_flag; }
        public String getMusic_omniv_yn() { return music_omniv_yn; }
        public String getVr_type() { return vr_type; }
        public String getHevc_yn() { return hevc_yn; }
        public String getRelease_date() { return release_date; }
        public String getDirector() { return director; }
        public String getActor() { return actor; }
        public String getSub_title() { return sub_title; }
        public String getSeason_year() { return season_year; }
        public String getRound() { return round; }
        public String getFourd_vod_yn() { return fourd_vod_yn; }
        public String getPlayer() { return player; }
        public String getStudio() { return studio; }
    }

    // 리스트
    private ArrayList<SeriesListInfo> mList;

    public void parse(String data)
    {
        flag = "";
        message = "";
        // A fresh list on each call, so entries never carry over from an earlier response; before
        // the first call getList returns null.
        mList = new ArrayList<SeriesListInfo>();
        // With limit -1, an empty input still gives one empty record, which produces an empty flag
        // and message and an empty list.
        final String[] splitRecord = data.split("\\f", -1);
        for (int si = 0; si < splitRecord.length; si++)
        {
            if (si == 0)
            {
                final String[] splitData = splitRecord[si].split("\\|", -1);
                // A header with fewer fields leaves flag or message as the empty strings set
                // above, never null.
                if (splitData.length > 0)
                    flag = splitData[0];
                if (splitData.length > 1)
                    message = splitData[1];
            }
            else
            {
                final SeriesListInfo info = new SeriesListInfo();
                // Entries that fail the length check are dropped without notice, so the list can
                // be shorter than the number of records.
                if (info.parse(splitRecord[si]))
                    mList.add(info);
            }
        }
    }

    // 기본정보
    public String getFlag() { return flag; }
    public String getMessage() { return message; }

    // 리스트 정보
    public ArrayList<SeriesListInfo> getList() { return mList; }
}
