/*
 * Backs a grid of clipart icons for one ClipartCategory, turning a fixed array of drawable
 * resource ids into ImageViews and marking the icons a branch already carries. The constructor
 * picks one of sixteen per-category arrays once, and iconIds then drives getCount, getItemId and
 * getView alike, so a grid position is simply an index into that array. getView maps each resource
 * id back to an icon name through IconRegistry and checks that name against the branch's style
 * icon list on every call, so the highlight reflects the style as it is at draw time. Item ids are
 * the drawable resource ids themselves, while getItem carries no data.
 */
package com.callavo.imindmap.dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.callavo.imindmap.clipart.ClipartCategory;
import com.callavo.imindmap.clipart.IconRegistry;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.resources.Drawables;

final class IconAdapter extends BaseAdapter {
	/**
	 * Entry order here is the order shown in the grid, because position indexes straight into the
	 * chosen array; this one holds 36 ids, so its valid positions are 0 to 35.
	 */
	private final int[] symbolIds = new int[] {
				Drawables.icons_symbols_tick, Drawables.icons_symbols_cross, Drawables.icons_symbols_up, Drawables.icons_symbols_right, Drawables.icons_symbols_down, 
				Drawables.icons_symbols_left, Drawables.icons_symbols_alert, Drawables.icons_symbols_comment, Drawables.icons_symbols_magnify, Drawables.icons_symbols_question, 
				Drawables.icons_symbols_forward, Drawables.icons_symbols_back, Drawables.icons_symbols_bang, Drawables.icons_symbols_bulb, Drawables.icons_symbols_call, 
				Drawables.icons_symbols_collapse, Drawables.icons_symbols_comment2, Drawables.icons_symbols_dangerous, Drawables.icons_symbols_exit, Drawables.icons_symbols_expand, 
				Drawables.icons_symbols_float, Drawables.icons_symbols_hazzard, Drawables.icons_symbols_hurdle, Drawables.icons_symbols_label, Drawables.icons_symbols_lights, 
				Drawables.icons_symbols_lock, Drawables.icons_symbols_loop, Drawables.icons_symbols_pin, Drawables.icons_symbols_plus, Drawables.icons_symbols_point, 
				Drawables.icons_symbols_rosette, Drawables.icons_symbols_safe, Drawables.icons_symbols_star, Drawables.icons_symbols_tag, Drawables.icons_symbols_wall, 
				Drawables.icons_symbols_warning };
	
	/**
	 * Six flags, so with FLAGS chosen getCount returns 6 and position 0 draws
	 * Drawables.icons_flags_greenflag.
	 */
	private final int[] flagIds = new int[] {
				Drawables.icons_flags_greenflag, Drawables.icons_flags_yellowflag, Drawables.icons_flags_orangeflag, Drawables.icons_flags_redflag, Drawables.icons_flags_whiteflag, 
				Drawables.icons_flags_blueflag };
	
	/**
	 * Eleven entries from n0 to n10, so with NUMBERS chosen the position equals the digit shown,
	 * for example position 7 draws icons_numbers_n7.
	 */
	private final int[] numberIds = new int[] {
				Drawables.icons_numbers_n0, Drawables.icons_numbers_n1, Drawables.icons_numbers_n2, Drawables.icons_numbers_n3, Drawables.icons_numbers_n4, 
				Drawables.icons_numbers_n5, Drawables.icons_numbers_n6, Drawables.icons_numbers_n7, Drawables.icons_numbers_n8, Drawables.icons_numbers_n9, 
				Drawables.icons_numbers_n10 };
	
	private final int[] emoticonIds = new int[] {
				Drawables.icons_emoticons_smile, Drawables.icons_emoticons_sad, Drawables.icons_emoticons_shock, Drawables.icons_emoticons_wink, Drawables.icons_emoticons_laugh, 
				Drawables.icons_emoticons_heart, Drawables.icons_emoticons_heartbroken, Drawables.icons_emoticons_emotion, Drawables.icons_emoticons_thumbdown, Drawables.icons_emoticons_thumbup, 
				Drawables.icons_emoticons_grow, Drawables.icons_emoticons_hearts };
	
	private final int[] technologyIds = new int[] {
				Drawables.icons_hardware_battery, Drawables.icons_hardware_burn, Drawables.icons_hardware_calculator, Drawables.icons_hardware_cd, Drawables.icons_hardware_command, 
				Drawables.icons_hardware_fax, Drawables.icons_hardware_firewall, Drawables.icons_hardware_folder, Drawables.icons_hardware_gear, Drawables.icons_hardware_harddrive, 
				Drawables.icons_hardware_key, Drawables.icons_hardware_keyboard, Drawables.icons_hardware_mobile, Drawables.icons_hardware_modem, Drawables.icons_hardware_monitor, 
				Drawables.icons_hardware_network, Drawables.icons_hardware_power, Drawables.icons_hardware_printer, Drawables.icons_hardware_save, Drawables.icons_hardware_stack, 
				Drawables.icons_hardware_tools, Drawables.icons_hardware_transmit, Drawables.icons_hardware_trash, Drawables.icons_hardware_usb, Drawables.icons_hardware_wireless, 
				Drawables.icons_hardware_www, Drawables.icons_hardware_alarmclock, Drawables.icons_hardware_clock, Drawables.icons_hardware_stopwatch };
	
	private final int[] financeIds = new int[] {
				Drawables.icons_finance_dollar, Drawables.icons_finance_euro, Drawables.icons_finance_pound, Drawables.icons_finance_yen, Drawables.icons_finance_barchart, 
				Drawables.icons_finance_rise, Drawables.icons_finance_decline, Drawables.icons_finance_creditcard, Drawables.icons_finance_money, Drawables.icons_finance_piggybank, 
				Drawables.icons_finance_cash, Drawables.icons_finance_chart, Drawables.icons_finance_coins, Drawables.icons_finance_scales };
	
	private final int[] industryIds = new int[] {
				Drawables.icons_industries_beaker, Drawables.icons_industries_bed, Drawables.icons_industries_blood, Drawables.icons_industries_bonding, Drawables.icons_industries_briefcase, 
				Drawables.icons_industries_building, Drawables.icons_industries_business, Drawables.icons_industries_certificate, Drawables.icons_industries_church, Drawables.icons_industries_crate, 
				Drawables.icons_industries_desk, Drawables.icons_industries_dna, Drawables.icons_industries_education, Drawables.icons_industries_energy, Drawables.icons_industries_eyetest, 
				Drawables.icons_industries_factory, Drawables.icons_industries_firstaid, Drawables.icons_industries_hierarchical, Drawables.icons_industries_injection, Drawables.icons_industries_judge, 
				Drawables.icons_industries_mathematics, Drawables.icons_industries_medical, Drawables.icons_industries_monitor, Drawables.icons_industries_museum, Drawables.icons_industries_nature, 
				Drawables.icons_industries_piechart, Drawables.icons_industries_plaster, Drawables.icons_industries_recycle, Drawables.icons_industries_safe, Drawables.icons_industries_shop, 
				Drawables.icons_industries_shopping, Drawables.icons_industries_stamp, Drawables.icons_industries_structuretree, Drawables.icons_industries_temperature, Drawables.icons_industries_testtubes, 
				Drawables.icons_industries_toxic, Drawables.icons_industries_tram, Drawables.icons_industries_wind };
	
	private final int[] artIds = new int[] {
				Drawables.icons_art_pencil, Drawables.icons_art_pen, Drawables.icons_art_brush, Drawables.icons_art_crop, Drawables.icons_art_sissors, 
				Drawables.icons_art_brushbig, Drawables.icons_art_image, Drawables.icons_art_ruler, Drawables.icons_art_letters, Drawables.icons_art_paint, 
				Drawables.icons_art_setsquare, Drawables.icons_art_wand };
	
	private final int[] multimediaIds = new int[] {
				Drawables.icons_multimedia_audio, Drawables.icons_multimedia_audioplayer, Drawables.icons_multimedia_award, Drawables.icons_multimedia_camcorder, Drawables.icons_multimedia_camera, 
				Drawables.icons_multimedia_camerafilm, Drawables.icons_multimedia_cd, Drawables.icons_multimedia_chair, Drawables.icons_multimedia_cup, Drawables.icons_multimedia_director, 
				Drawables.icons_multimedia_film, Drawables.icons_multimedia_headphones, Drawables.icons_multimedia_megaphone, Drawables.icons_multimedia_microphone, Drawables.icons_multimedia_movieslate, 
				Drawables.icons_multimedia_popcorn, Drawables.icons_multimedia_reel, Drawables.icons_multimedia_remote, Drawables.icons_multimedia_satellite, Drawables.icons_multimedia_speaker, 
				Drawables.icons_multimedia_star, Drawables.icons_multimedia_tv, Drawables.icons_multimedia_volume, Drawables.icons_multimedia_volumecontrol, Drawables.icons_multimedia_webcam };
	
	private final int[] peopleIds = new int[] {
				Drawables.icons_people_male, Drawables.icons_people_female, Drawables.icons_people_group, Drawables.icons_people_mantie, Drawables.icons_people_pair, 
				Drawables.icons_people_team, Drawables.icons_people_chat, Drawables.icons_people_addressbook, Drawables.icons_people_childadult, Drawables.icons_people_coat, 
				Drawables.icons_people_contactcard, Drawables.icons_people_femalesign, Drawables.icons_people_graduatefemale, Drawables.icons_people_graduatemale, Drawables.icons_people_malesign };
	
	private final int[] placeIds = new int[] {
				Drawables.icons_places_compass, Drawables.icons_places_crossroads, Drawables.icons_places_earth, Drawables.icons_places_food, Drawables.icons_places_highway, 
				Drawables.icons_places_home, Drawables.icons_places_island, Drawables.icons_places_map, Drawables.icons_places_moon, Drawables.icons_places_motorway, 
				Drawables.icons_places_nature, Drawables.icons_places_radar, Drawables.icons_places_rocket, Drawables.icons_places_ship };
	
	/**
	 * Twelve month icons in calendar order followed by a blank calendar at position 12, thirteen
	 * entries in all.
	 */
	private final int[] calendarIds = new int[] {
				Drawables.icons_calendar_jan_cal, Drawables.icons_calendar_feb_cal, Drawables.icons_calendar_mar_cal,  Drawables.icons_calendar_apr_cal, Drawables.icons_calendar_may_cal, 
				Drawables.icons_calendar_jun_cal, Drawables.icons_calendar_jul_cal, Drawables.icons_calendar_aug_cal,  Drawables.icons_calendar_sep_cal, Drawables.icons_calendar_oct_cal,
				Drawables.icons_calendar_nov_cal, Drawables.icons_calendar_dec_cal, Drawables.icons_calendar_calendar_blank };
	
	/**
	 * Seven weekday icons starting from Monday, so position 0 is Monday and position 6 is Sunday.
	 */
	private final int[] calendarDayIds = new int[] {
				Drawables.icons_calendarweek_mon_cal, Drawables.icons_calendarweek_tue_cal, Drawables.icons_calendarweek_wed_cal, Drawables.icons_calendarweek_thu_cal, 
				Drawables.icons_calendarweek_fri_cal, Drawables.icons_calendarweek_sat_cal, Drawables.icons_calendarweek_sun_cal };
	
	private final int[] documentIds = new int[] {
				Drawables.icons_documents_book, Drawables.icons_documents_checklist, Drawables.icons_documents_clipboard, Drawables.icons_documents_column, Drawables.icons_documents_mail, 
				Drawables.icons_documents_notepad, Drawables.icons_documents_picture, Drawables.icons_documents_report, Drawables.icons_documents_spreadsheet, Drawables.icons_documents_alphabet, 
				Drawables.icons_documents_books, Drawables.icons_documents_left, Drawables.icons_documents_centre, Drawables.icons_documents_right, Drawables.icons_documents_contacts, 
				Drawables.icons_documents_filter, Drawables.icons_documents_folder, Drawables.icons_documents_image, Drawables.icons_documents_inbox, Drawables.icons_documents_letter, 
				Drawables.icons_documents_mailmultimple, Drawables.icons_documents_mailreceive, Drawables.icons_documents_mailsend, Drawables.icons_documents_mailwrite, Drawables.icons_documents_music, 
				Drawables.icons_documents_newspaper, Drawables.icons_documents_paperclip, Drawables.icons_documents_rss, Drawables.icons_documents_save, Drawables.icons_documents_scroll, 
				Drawables.icons_documents_search, Drawables.icons_documents_spellchecker, Drawables.icons_documents_text, Drawables.icons_documents_css, Drawables.icons_documents_doc, 
				Drawables.icons_documents_html, Drawables.icons_documents_pdf, Drawables.icons_documents_ppt, Drawables.icons_documents_jpg, Drawables.icons_documents_png, 
				Drawables.icons_documents_svg, Drawables.icons_documents_mp3, Drawables.icons_documents_wav, Drawables.icons_documents_mov };
	
	private final int[] transportIds = new int[] {
				Drawables.icons_transport_ambulance, Drawables.icons_transport_bicycle, Drawables.icons_transport_bus, Drawables.icons_transport_campervan, Drawables.icons_transport_car, 
				Drawables.icons_transport_doubledecker, Drawables.icons_transport_fireengine, Drawables.icons_transport_lorry, Drawables.icons_transport_motorbike, Drawables.icons_transport_petrol, 
				Drawables.icons_transport_plane, Drawables.icons_transport_police, Drawables.icons_transport_ship, Drawables.icons_transport_taxi, Drawables.icons_transport_tractor,
				Drawables.icons_transport_tram, Drawables.icons_transport_truck, Drawables.icons_transport_van };
	
	private final int[] weatherIds = new int[] {
				Drawables.icons_weather_sunny, Drawables.icons_weather_cloud, Drawables.icons_weather_lightning, Drawables.icons_weather_rain, Drawables.icons_weather_showers, 
				Drawables.icons_weather_sleet, Drawables.icons_weather_snow, Drawables.icons_weather_tornado, Drawables.icons_weather_umbrella, Drawables.icons_weather_whirlwind };
	
	/**
	 * Used only to build new ImageViews in getView.
	 */
	private final Context context;
	/**
	 * The array chosen by the constructor; it is shared by reference with one of the per-category
	 * fields, not copied, and it fixes both the item count and the position-to-drawable mapping
	 * for this adapter.
	 */
	private int[] iconIds;
	/**
	 * Read afresh on every getView call, so the selection highlight follows whatever icon list the
	 * branch's style holds when the grid is drawn.
	 */
	private Branch branch;
	private BranchSettingsDialog host;
	
	/**
	 * The category must be non-null, since a switch on a null enum throws NullPointerException,
	 * and must be one of the sixteen cases below for iconIds to be set.
	 */
	public IconAdapter(BranchSettingsDialog host, Context context, ClipartCategory category, Branch branch) {
		this.host=host;
		this.context = context;
		this.branch = branch;
		// Each case points iconIds at the matching array; the category is read only here and is
		// not kept, so the adapter cannot switch categories later.
		switch (category) {
			case SYMBOLS:
				iconIds = symbolIds;
				break;
			case FLAGS:
				iconIds = flagIds;
				break;
			case NUMBERS:
				iconIds = numberIds;
				break;
			case EMOTIONS:
				iconIds = emoticonIds;
				break;
			case TECHNOLOGY:
				iconIds = technologyIds;
				break;
			case FINANCE:
				iconIds = financeIds;
				break;
			case INDUSTRIES:
				iconIds = industryIds;
				break;
			case ART:
				iconIds = artIds;
				break;
			case MULTIMEDIA:
				iconIds = multimediaIds;
				break;
			case PEOPLE:
				iconIds = peopleIds;
				break;
			case PLACES:
				iconIds = placeIds;
				break;
			case CALENDAR:
				iconIds = calendarIds;
				break;
			case CALENDAR_DAYS:
				iconIds = calendarDayIds;
				break;
			case DOCUMENTS:
				iconIds = documentIds;
				break;
			case TRANSPORT:
				iconIds = transportIds;
				break;
			case WEATHER:
				iconIds = weatherIds;
				break;
		}
		
	}

	@Override
	public final int getCount() {
		// The grid size is the length of the chosen array, for example 7 for CALENDAR_DAYS or 10
		// for WEATHER.
		return iconIds.length;
	}

	@Override
	public final Object getItem(int position) {
		// No item object is offered; a caller that needs to know which icon sits at a position
		// reads getItemId instead.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		// Returns the drawable resource id at this position, widened to long; getView narrows it
		// back to int, which is lossless because it began as an int.
		return iconIds[position];
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv;
		
		// A recycled view is reused only when it is an ImageView, so another view type passed in
		// is replaced by a fresh ImageView rather than cast.
		if ((convertView != null) && (convertView instanceof ImageView)) {
			iv = (ImageView)convertView;
		} else {
			iv = new ImageView(context);
			// Only new views get the fixed 32 by 32 pixel layout params; recycled ImageViews keep
			// the params they were given when they were first created here.
			iv.setLayoutParams(new AbsListView.LayoutParams(32, 32));
		}
		// The image is set on every call, reused views included, so a recycled view never keeps
		// the icon of the position it last showed.
		iv.setImageResource(iconIds[position]);
		// highlight icons already attached to the branch
		String id=IconRegistry.getIconName((int)this.getItemId(position));
		// A branch that already holds an icon shows it as selected. This needs a non-null branch,
		// as does its style's icon list.
		if(branch.getStyle().getIcons().contains(id))
		{
			// Draws the selected background behind an icon whose registry name is in the branch
			// style's icon list.
			iv.setBackgroundResource(Drawables.button_icon_selected);
		}
		else
		{
			// Passing 0 clears the background, which is required because a recycled view may still
			// carry the selected background from a different position.
			iv.setBackgroundResource(0);
		}
		// The returned view is either the reused convertView or the new ImageView, always with
		// both image and background set for this position.
		return iv;
	}

}
