/*
 * Models a game's situation list as nested beans. The top level holds g_id, season_id, a result
 * code, message and update time, and below it sits one ListBean per entry. Each ListBean keeps its
 * inn_no, tb, count, score and team fields as Strings, along with pit, bat, cat, run and
 * show_player beans and a list of LivetextBean lines. The only logic turns each entry's
 * pts_time_dt text into epoch milliseconds. After the data is filled, call
 * makeListPtsTimeDtTimestamp on the outer object: it walks the list and converts every entry, and
 * until then getPts_time_dt_timestamp returns 0.
 */
package com.fensatra.baseball_common.function.server.serverdata.S2i;

import com.fensatra.baseball_common.Utils.CLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BBSituationListData {
	private String g_id;
	private String season_id;
	private String result_cd;
	private String result_msg;
	private String update_time;
	/**
	 * The list may stay null if it is never set. makeListPtsTimeDtTimestamp allows for that, but
	 * every caller of getList must check for null too.
	 */
	private List<ListBean> list;

	public String getG_id() {
		return g_id;
	}

	public void setG_id(String g_id) {
		this.g_id = g_id;
	}

	public String getSeason_id() {
		return season_id;
	}

	public void setSeason_id(String season_id) {
		this.season_id = season_id;
	}

	public String getResult_cd() {
		return result_cd;
	}

	public void setResult_cd(String result_cd) {
		this.result_cd = result_cd;
	}

	public String getResult_msg() {
		return result_msg;
	}

	public void setResult_msg(String result_msg) {
		this.result_msg = result_msg;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public List<ListBean> getList() {
		return list;
	}

	public void setList(List<ListBean> list) {
		this.list = list;
	}

	// 시간을 long 형식으로 만들어줌
	public void makeListPtsTimeDtTimestamp() {
		// When the list is null, no entry is touched, and an empty list does nothing. A null
		// element would throw NullPointerException on the call below. Calling this a second time
		// just parses every entry again.
		if (this.getList() != null) {
			for (ListBean listBean : this.getList()) {
				// Each entry converts itself on its own and catches its own ParseException, so one
				// time string that cannot be read leaves only that entry's timestamp as it was
				// while the loop goes on.
				listBean.makePts_time_dt_timestamp();
			}
		}
	}

	/**
	 * One situation entry. Every field is plain text or a nested bean, except
	 * pts_time_dt_timestamp, which has no setter and is written only by makePts_time_dt_timestamp.
	 */
	public static class ListBean {
		private String inn_no;
		private String tb_sc;
		private String tb_nm;
		private String batorder_no;
		private String ilsun_sc;
		private String textstyle_sc;
		private String base_if;
		private String strike_cn;
		private String ball_cn;
		private String out_cn;
		private String away_t_id;
		private String away_t_nm;
		private String away_t_f_nm;
		private String away_t_g_nm;
		private String away_score_cn;
		private String home_t_id;
		private String home_t_nm;
		private String home_t_f_nm;
		private String home_t_g_nm;
		private String home_score_cn;
		private String last_ballcount_no;
		private String pit_seqno_no;
		private String batresult_ct;
		private String hr_score_cn;
		private String how_id;
		private String result_ct;
		/**
		 * This is the source text for the timestamp, in the yyyy-MM-dd aa hh:mm:ss shape with a
		 * Korean marker. For example, a value with 오후 and 03:20:10 becomes 15:20:10 on that day.
		 */
		private String pts_time_dt;
		private long pts_time_dt_timestamp; // makePts_time_dt_timestamp 를 통해서 변환시켜 줘야 함.

		private String run_yn;
		private PitBean pit;
		private BatBean bat;
		private CatBean cat;
		private RunBean run;

		/**
		 * show_player and livetext may be null; nothing in this class reads or walks them.
		 */
		private ShowPlayerBean show_player;
		private List<LivetextBean> livetext;

		public String getInn_no() {
			return inn_no;
		}

		public void setInn_no(String inn_no) {
			this.inn_no = inn_no;
		}

		public String getTb_sc() {
			return tb_sc;
		}

		public void setTb_sc(String tb_sc) {
			this.tb_sc = tb_sc;
		}

		public String getTb_nm() {
			return tb_nm;
		}

		public void setTb_nm(String tb_nm) {
			this.tb_nm = tb_nm;
		}

		public String getBatorder_no() {
			return batorder_no;
		}

		public void setBatorder_no(String batorder_no) {
			this.batorder_no = batorder_no;
		}

		public String getIlsun_sc() {
			return ilsun_sc;
		}

		public void setIlsun_sc(String ilsun_sc) {
			this.ilsun_sc = ilsun_sc;
		}

		public String getTextstyle_sc() {
			return textstyle_sc;
		}

		public void setTextstyle_sc(String textstyle_sc) {
			this.textstyle_sc = textstyle_sc;
		}

		public String getBase_if() {
			return base_if;
		}

		public void setBase_if(String base_if) {
			this.base_if = base_if;
		}

		public String getStrike_cn() {
			return strike_cn;
		}

		public void setStrike_cn(String strike_cn) {
			this.strike_cn = strike_cn;
		}

		public String getBall_cn() {
			return ball_cn;
		}

		public void setBall_cn(String ball_cn) {
			this.ball_cn = ball_cn;
		}

		public String getOut_cn() {
			return out_cn;
		}

		public void setOut_cn(String out_cn) {
			this.out_cn = out_cn;
		}

		public String getAway_t_id() {
			return away_t_id;
		}

		public void setAway_t_id(String away_t_id) {
			this.away_t_id = away_t_id;
		}

		public String getAway_t_nm() {
			return away_t_nm;
		}

		public void setAway_t_nm(String away_t_nm) {
			this.away_t_nm = away_t_nm;
		}

		public String getAway_t_f_nm() {
			return away_t_f_nm;
		}

		public void setAway_t_f_nm(String away_t_f_nm) {
			this.away_t_f_nm = away_t_f_nm;
		}

		public String getAway_t_g_nm() {
			return away_t_g_nm;
		}

		public void setAway_t_g_nm(String away_t_g_nm) {
			this.away_t_g_nm = away_t_g_nm;
		}

		public String getAway_score_cn() {
			return away_score_cn;
		}

		public void setAway_score_cn(String away_score_cn) {
			this.away_score_cn = away_score_cn;
		}

		public String getHome_t_id() {
			return home_t_id;
		}

		public void setHome_t_id(String home_t_id) {
			this.home_t_id = home_t_id;
		}

		public String getHome_t_nm() {
			return home_t_nm;
		}

		public void setHome_t_nm(String home_t_nm) {
			this.home_t_nm = home_t_nm;
		}

		public String getHome_t_f_nm() {
			return home_t_f_nm;
		}

		public void setHome_t_f_nm(String home_t_f_nm) {
			this.home_t_f_nm = home_t_f_nm;
		}

		public String getHome_t_g_nm() {
			return home_t_g_nm;
		}

		public void setHome_t_g_nm(String home_t_g_nm) {
			this.home_t_g_nm = home_t_g_nm;
		}

		public String getHome_score_cn() {
			return home_score_cn;
		}

		public void setHome_score_cn(String home_score_cn) {
			this.home_score_cn = home_score_cn;
		}

		public String getLast_ballcount_no() {
			return last_ballcount_no;
		}

		public void setLast_ballcount_no(String last_ballcount_no) {
			this.last_ballcount_no = last_ballcount_no;
		}

		public String getPit_seqno_no() {
			return pit_seqno_no;
		}

		public void setPit_seqno_no(String pit_seqno_no) {
			this.pit_seqno_no = pit_seqno_no;
		}

		public String getBatresult_ct() {
			return batresult_ct;
		}

		public void setBatresult_ct(String batresult_ct) {
			this.batresult_ct = batresult_ct;
		}

		public String getHr_score_cn() {
			return hr_score_cn;
		}

		public void setHr_score_cn(String hr_score_cn) {
			this.hr_score_cn = hr_score_cn;
		}

		public String getResult_ct() {
			return result_ct;
		}

		public void setResult_ct(String result_ct) {
			this.result_ct = result_ct;
		}

		public String getPts_time_dt() {
			return pts_time_dt;
		}
		
		/**
		 * Setting the text does not refresh pts_time_dt_timestamp. Call makePts_time_dt_timestamp
		 * afterwards, or the getter keeps returning the old value.
		 */
		public void setPts_time_dt(String pts_time_dt) {
			this.pts_time_dt = pts_time_dt;
		}

		public String getRun_yn() {
			return run_yn;
		}

		public void setRun_yn(String run_yn) {
			this.run_yn = run_yn;
		}

		public PitBean getPit() {
			return pit;
		}

		public void setPit(PitBean pit) {
			this.pit = pit;
		}

		public BatBean getBat() {
			return bat;
		}

		public void setBat(BatBean bat) {
			this.bat = bat;
		}

		public CatBean getCat() {
			return cat;
		}

		public void setCat(CatBean cat) {
			this.cat = cat;
		}

		public RunBean getRun() {
			return run;
		}

		public void setRun(RunBean run) {
			this.run = run;
		}

		public String getHow_id() {
			return how_id;
		}

		public void setHow_id(String how_id) {
			this.how_id = how_id;
		}

		public ShowPlayerBean getShow_player() {
			return show_player;
		}

		public void setShow_player(ShowPlayerBean show_player) {
			this.show_player = show_player;
		}

		public List<LivetextBean> getLivetext() {
			return livetext;
		}

		public void setLivetext(List<LivetextBean> livetext) {
			this.livetext = livetext;
		}

		/**
		 * Returns 0 if the conversion never ran, if the text was null or empty, or if the first
		 * parse failed. A later failure keeps the last good value.
		 */
		public long getPts_time_dt_timestamp() {
			return pts_time_dt_timestamp;
		}
		
		// 시간을 Timestamp 형식으로 변환 해줌
		public void makePts_time_dt_timestamp() {
			// Null or empty text is skipped without a log line, which leaves the stored timestamp
			// unchanged.
			if (this.pts_time_dt != null && this.pts_time_dt.length() > 0) {
				// A new SimpleDateFormat is made on every call because instances are not
				// thread-safe and must not be shared. The Korean locale is passed, so the aa
				// marker is read as the server's 오전/오후 text on every device; the result is read
				// in the device time zone, as BPDataUtil.getTimestampWithS2iTime reads its side.
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd aa hh:mm:ss", Locale.KOREAN);
				try {
					// hh is the 01 to 12 clock hour, read together with the aa marker, so 오후
					// 03:20:10 gives 15:20:10 and 오전 12:05:00 gives 00:05:00. parse(String) reads
					// from the start of the text, ignores anything after the seconds, and throws
					// ParseException if the start does not match.
					Date date = df.parse(this.pts_time_dt);
					// getTime gives milliseconds since the epoch, so once stored the value can be
					// compared directly with System.currentTimeMillis() and other epoch times.
					this.pts_time_dt_timestamp = date.getTime();
					
					// The log line shows both the input text and the resulting number, so a wrong
					// marker or zone reading can be seen by comparing the two.
					CLog.d("makePts_time_dt_timestamp : " + this.pts_time_dt + " -> " + this.pts_time_dt_timestamp);
				} catch (ParseException e) {
					// On failure the stack trace is printed and the method returns normally. The
					// caller gets no signal, and the field keeps whatever it held before.
					e.printStackTrace();
				}
			}
		}

		/**
		 * CatBean has the same four String fields as BatBean, PitBean and RunBean, and
		 * ShowPlayerBean has them in another order. Each is still a separate type, so one cannot
		 * be passed where another is expected, and a change to one shape has to be copied to the
		 * others by hand.
		 */
		public static class CatBean {
			private String p_nm;
			private String back_no;
			private String t_id;
			private String p_id;

			public String getP_nm() {
				return p_nm;
			}

			public void setP_nm(String p_nm) {
				this.p_nm = p_nm;
			}

			public String getBack_no() {
				return back_no;
			}

			public void setBack_no(String back_no) {
				this.back_no = back_no;
			}

			public String getT_id() {
				return t_id;
			}

			public void setT_id(String t_id) {
				this.t_id = t_id;
			}

			public String getP_id() {
				return p_id;
			}

			public void setP_id(String p_id) {
				this.p_id = p_id;
			}
		}

		/**
		 * BatBean has the same four fields as CatBean. Gson-style mapping is not shown here, so
		 * whatever fills it must supply p_nm, back_no, t_id and p_id under these names.
		 */
		public static class BatBean {
			private String p_nm;
			private String back_no;
			private String t_id;
			private String p_id;

			public String getP_nm() {
				return p_nm;
			}

			public void setP_nm(String p_nm) {
				this.p_nm = p_nm;
			}

			public String getBack_no() {
				return back_no;
			}

			public void setBack_no(String back_no) {
				this.back_no = back_no;
			}

			public String getT_id() {
				return t_id;
			}

			public void setT_id(String t_id) {
				this.t_id = t_id;
			}

			public String getP_id() {
				return p_id;
			}

			public void setP_id(String p_id) {
				this.p_id = p_id;
			}
		}

		/**
		 * PitBean is an independent copy of the same four-field shape. Its getters return null for
		 * any field that was never set.
		 */
		public static class PitBean {
			private String p_nm;
			private String back_no;
			private String t_id;
			private String p_id;

			public String getP_nm() {
				return p_nm;
			}

			public void setP_nm(String p_nm) {
				this.p_nm = p_nm;
			}

			public String getBack_no() {
				return back_no;
			}

			public void setBack_no(String back_no) {
				this.back_no = back_no;
			}

			public String getT_id() {
				return t_id;
			}

			public void setT_id(String t_id) {
				this.t_id = t_id;
			}

			public String getP_id() {
				return p_id;
			}

			public void setP_id(String p_id) {
				this.p_id = p_id;
			}
		}

		/**
		 * RunBean has the same shape again and is reached through getRun on the entry, which
		 * itself may return null.
		 */
		public static class RunBean {
			private String p_nm;
			private String back_no;
			private String t_id;
			private String p_id;

			public String getP_nm() {
				return p_nm;
			}

			public void setP_nm(String p_nm) {
				this.p_nm = p_nm;
			}

			public String getBack_no() {
				return back_no;
			}

			public void setBack_no(String back_no) {
				this.back_no = back_no;
			}

			public String getT_id() {
				return t_id;
			}

			public void setT_id(String t_id) {
				this.t_id = t_id;
			}

			public String getP_id() {
				return p_id;
			}

			public void setP_id(String p_id) {
				this.p_id = p_id;
			}
		}

		/**
		 * ShowPlayerBean holds t_id, p_id, p_nm and back_no like the beans above, but declares
		 * them first by team and player id. Nothing here relies on field order.
		 */
		public static class ShowPlayerBean {
			private String t_id;
			private String p_id;
			private String p_nm;
			private String back_no;

			public String getT_id() {
				return t_id;
			}

			public void setT_id(String t_id) {
				this.t_id = t_id;
			}

			public String getP_id() {
				return p_id;
			}

			public void setP_id(String p_id) {
				this.p_id = p_id;
			}

			public String getP_nm() {
				return p_nm;
			}

			public void setP_nm(String p_nm) {
				this.p_nm = p_nm;
			}

			public String getBack_no() {
				return back_no;
			}

			public void setBack_no(String back_no) {
				this.back_no = back_no;
			}
		}

		/**
		 * LivetextBean is one text line inside an entry's livetext list. It carries its own
		 * textstyle_sc, strike_cn, ball_cn and out_cn, separate from the entry-level fields of the
		 * same names, and nothing here keeps the two in step.
		 */
		public static class LivetextBean {
			private String livetext_ct;
			private String ballcount_no;
			private String textstyle_sc;
			private String strike_cn;
			private String ball_cn;
			private String out_cn;

			public String getLivetext_ct() {
				return livetext_ct;
			}

			public void setLivetext_ct(String livetext_ct) {
				this.livetext_ct = livetext_ct;
			}

			public String getTextstyle_sc() {
				return textstyle_sc;
			}

			public void setTextstyle_sc(String textstyle_sc) {
				this.textstyle_sc = textstyle_sc;
			}

			public String getBallcount_no() {
				return ballcount_no;
			}

			public void setBallcount_no(String ballcount_no) {
				this.ballcount_no = ballcount_no;
			}

			public String getStrike_cn() {
				return strike_cn;
			}

			public void setStrike_cn(String strike_cn) {
				this.strike_cn = strike_cn;
			}

			public String getBall_cn() {
				return ball_cn;
			}

			public void setBall_cn(String ball_cn) {
				this.ball_cn = ball_cn;
			}

			public String getOut_cn() {
				return out_cn;
			}

			public void setOut_cn(String out_cn) {
				this.out_cn = out_cn;
			}
		}


	}
}
