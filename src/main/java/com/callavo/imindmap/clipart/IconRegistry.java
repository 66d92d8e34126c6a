/*
 * Builds and serves two lookup tables for an icon set: one from an icon's string name to a decoded
 * Bitmap, and one from an Android drawable resource id back to that same name. loadBitmaps must
 * run first; it decodes each listed drawable through BitmapFactory into the name table, then calls
 * buildIconNames to fill the id table. Both tables live in static fields shared by the whole
 * process, and getBitmap and getIconName only read them. Chaining the two, a caller holding a
 * drawable id gets its name from getIconName and then the picture from getBitmap, while any
 * unknown name falls back to the "default" picture.
 */
package com.callavo.imindmap.clipart;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import com.callavo.imindmap.resources.Drawables;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static state and static methods, so the two tables are shared by every caller in the
 * process rather than kept per Context. Before loadBitmaps has run, both fields are null and
 * getBitmap or getIconName would throw a NullPointerException when they dereference them. Calling
 * loadBitmaps again rebuilds both tables from the Resources passed in that time, decoding every
 * drawable again.
 */
public final class IconRegistry {
	/**
	 * Name-to-picture table, raw-typed: keys are the icon name Strings written in loadBitmaps and
	 * values are whatever BitmapFactory.decodeResource returned, which is why getBitmap casts on
	 * the way out. It stays null until the first loadBitmaps call, and each later call points it
	 * at a fresh HashMap instead of clearing the old one.
	 */
	private static Map bitmaps = null;

	/**
	 * Reverse table from an int drawable id to the icon name String stored for that drawable,
	 * filled only by buildIconNames. A SparseArray keeps the int keys unboxed, so no Integer
	 * object is made per entry as a HashMap would need. Being raw-typed, it hands back Object,
	 * which is why getIconName checks the value with instanceof before returning it.
	 */
	private static SparseArray namesById = null;

	/**
	 * Private and empty so no instance can be created; every member is reached through the class
	 * itself.
	 */
	private IconRegistry() { }

	/**
	 * Decodes all icon bitmaps, keyed by icon name, and then builds the
	 * table from drawable id to icon name.
	 * @param r the Resources object from the current Context.
	 */
	public static void loadBitmaps(Resources r) {
		// A new map is made on every call rather than reusing the old one, so no entry from an
		// earlier load can survive; the old map, and any bitmaps only it referred to, stop being
		// reachable from this class once the field is reassigned. If one of the decodes below
		// throws, the field is left pointing at this partly filled map and buildIconNames is never
		// reached, so namesById keeps whatever it held before, which is null on a first load.
		bitmaps = new HashMap();
		// Add the "default" icon.
		bitmaps.put("default", BitmapFactory.decodeResource(r, Drawables.icons_symbols_question));
		// And the special "collapsed" icon.
		bitmaps.put("collapsed", BitmapFactory.decodeResource(r, Drawables.expand));
		
		// Keys under the com.callavo.gaia.cell prefix sit outside the com.callavo.i18n.iconlibrary
		// namespace used by the bulk of the entries, and like "default" and "collapsed" they are
		// never written into namesById, so getIconName can never return them. They are still
		// reachable by name: getBitmap("com.callavo.gaia.cell.hyperlinks") returns the bitmap
		// decoded from Drawables.link_16.
		bitmaps.put("com.callavo.gaia.cell.hyperlinks",
				BitmapFactory.decodeResource(r, Drawables.link_16));
		// Same pattern for the notes cell, whose key shares no text with its drawable field
		// notes_16, so key and resource are tied together only by this line. Changing the key
		// string here without changing the callers that pass it makes their getBitmap calls fall
		// back to the default picture rather than fail.
		bitmaps.put("com.callavo.gaia.cell.notes",
				BitmapFactory.decodeResource(r, Drawables.notes_16));

		// populate bitmaps:
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.tick", BitmapFactory.decodeResource(r, Drawables.icons_symbols_tick));
		// Library keys follow one shape: the com.callavo.i18n.iconlibrary.icons prefix, a category
		// segment, then the icon's own name, as with symbols.cross paired here with
		// Drawables.icons_symbols_cross. The same string is written again in buildIconNames for
		// the same drawable, and the id-to-name-to-bitmap chain only finds the picture when both
		// copies match character for character, because HashMap compares keys with String.equals,
		// so case and spelling both count.
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.cross", BitmapFactory.decodeResource(r, Drawables.icons_symbols_cross));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.up", BitmapFactory.decodeResource(r, Drawables.icons_symbols_up));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.right", BitmapFactory.decodeResource(r, Drawables.icons_symbols_right));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.down", BitmapFactory.decodeResource(r, Drawables.icons_symbols_down));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.left", BitmapFactory.decodeResource(r, Drawables.icons_symbols_left));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.alert", BitmapFactory.decodeResource(r, Drawables.icons_symbols_alert));
		// comment and comment2 are two separate keys with two separate drawables; the trailing 2
		// is plain text in the name, not an index, so nothing in this class derives one key from
		// the other.
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.comment", BitmapFactory.decodeResource(r, Drawables.icons_symbols_comment));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.magnify", BitmapFactory.decodeResource(r, Drawables.icons_symbols_magnify));
		// Drawables.icons_symbols_question is decoded twice in this method, once for "default" at
		// the top and once here under its library name. So getBitmap("no.such.icon") and
		// getBitmap("com.callavo.i18n.iconlibrary.icons.symbols.question") both return a bitmap
		// decoded from that drawable, each from its own decode call.
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.question", BitmapFactory.decodeResource(r, Drawables.icons_symbols_question));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.forward", BitmapFactory.decodeResource(r, Drawables.icons_symbols_forward));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.back", BitmapFactory.decodeResource(r, Drawables.icons_symbols_back));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.bang", BitmapFactory.decodeResource(r, Drawables.icons_symbols_bang));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.bulb", BitmapFactory.decodeResource(r, Drawables.icons_symbols_bulb));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.call", BitmapFactory.decodeResource(r, Drawables.icons_symbols_call));
		// symbols.collapse and, a few lines on, symbols.expand are ordinary library icons with
		// their own drawables. They are separate from the special "collapsed" key at the top,
		// which is decoded from Drawables.expand instead, so a caller asking for "collapsed" never
		// receives the symbols.collapse picture and vice versa.
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.collapse", BitmapFactory.decodeResource(r, Drawables.icons_symbols_collapse));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.comment2", BitmapFactory.decodeResource(r, Drawables.icons_symbols_comment2));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.dangerous", BitmapFactory.decodeResource(r, Drawables.icons_symbols_dangerous));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.exit", BitmapFactory.decodeResource(r, Drawables.icons_symbols_exit));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.expand", BitmapFactory.decodeResource(r, Drawables.icons_symbols_expand));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.float", BitmapFactory.decodeResource(r, Drawables.icons_symbols_float));
		// Keys are compared exactly, so a spelling such as hazzard must stay identical here, in
		// buildIconNames and in whatever names callers pass in; altering only one of the three
		// makes that icon resolve to the default picture in getBitmap, or to a name with no bitmap
		// from getIconName.
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.hazzard", BitmapFactory.decodeResource(r, Drawables.icons_symbols_hazzard));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.hurdle", BitmapFactory.decodeResource(r, Drawables.icons_symbols_hurdle));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.label", BitmapFactory.decodeResource(r, Drawables.icons_symbols_label));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.lights", BitmapFactory.decodeResource(r, Drawables.icons_symbols_lights));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.lock", BitmapFactory.decodeResource(r, Drawables.icons_symbols_lock));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.loop", BitmapFactory.decodeResource(r, Drawables.icons_symbols_loop));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.pin", BitmapFactory.decodeResource(r, Drawables.icons_symbols_pin));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.plus", BitmapFactory.decodeResource(r, Drawables.icons_symbols_plus));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.point", BitmapFactory.decodeResource(r, Drawables.icons_symbols_point));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.rosette", BitmapFactory.decodeResource(r, Drawables.icons_symbols_rosette));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.safe", BitmapFactory.decodeResource(r, Drawables.icons_symbols_safe));
		// The trailing segment alone does not identify an icon: star appears again under
		// multimedia with a different drawable, and safe, left and right also recur in other
		// categories. The category segment is what keeps these keys apart in the HashMap; if two
		// puts ever used one identical key, the later put would silently replace the earlier
		// bitmap.
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.star", BitmapFactory.decodeResource(r, Drawables.icons_symbols_star));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.tag", BitmapFactory.decodeResource(r, Drawables.icons_symbols_tag));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.wall", BitmapFactory.decodeResource(r, Drawables.icons_symbols_wall));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.symbols.warning", BitmapFactory.decodeResource(r, Drawables.icons_symbols_warning));

		// Flag icons start the long run of category groups that continues to the end of the
		// method. The grouping is only for reading, since HashMap lookups do not depend on
		// insertion order. Each pair, such as flags.blueflag with Drawables.icons_flags_blueflag,
		// has a matching append in buildIconNames that maps the id back to the same string.
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.flags.blueflag", BitmapFactory.decodeResource(r, Drawables.icons_flags_blueflag));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.flags.greenflag", BitmapFactory.decodeResource(r, Drawables.icons_flags_greenflag));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.flags.orangeflag", BitmapFactory.decodeResource(r, Drawables.icons_flags_orangeflag));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.flags.yellowflag", BitmapFactory.decodeResource(r, Drawables.icons_flags_yellowflag));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.flags.redflag", BitmapFactory.decodeResource(r, Drawables.icons_flags_redflag));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.flags.whiteflag", BitmapFactory.decodeResource(r, Drawables.icons_flags_whiteflag));
		// Number icons run from n0 through n10, eleven keys in all. n10 is a key of its own, not
		// built from n1 and n0, and there is no n11 entry, so
		// getBitmap("com.callavo.i18n.iconlibrary.icons.numbers.n11") returns the default picture.
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.numbers.n0", BitmapFactory.decodeResource(r, Drawables.icons_numbers_n0));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.numbers.n1", BitmapFactory.decodeResource(r, Drawables.icons_numbers_n1));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.numbers.n2", BitmapFactory.decodeResource(r, Drawables.icons_numbers_n2));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.numbers.n3", BitmapFactory.decodeResource(r, Drawables.icons_numbers_n3));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.numbers.n4", BitmapFactory.decodeResource(r, Drawables.icons_numbers_n4));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.numbers.n5", BitmapFactory.decodeResource(r, Drawables.icons_numbers_n5));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.numbers.n6", BitmapFactory.decodeResource(r, Drawables.icons_numbers_n6));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.numbers.n7", BitmapFactory.decodeResource(r, Drawables.icons_numbers_n7));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.numbers.n8", BitmapFactory.decodeResource(r, Drawables.icons_numbers_n8));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.numbers.n9", BitmapFactory.decodeResource(r, Drawables.icons_numbers_n9));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.numbers.n10", BitmapFactory.decodeResource(r, Drawables.icons_numbers_n10));
		// From here the keys use the category segment emotions while the drawable fields use
		// emoticons, e.g. the key ...icons.emotions.smile is decoded from
		// Drawables.icons_emoticons_smile. Names therefore cannot be produced by rewriting field
		// names; callers must pass the emotions form, and buildIconNames maps the emoticons ids
		// back to that same emotions form.
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.emotions.smile", BitmapFactory.decodeResource(r, Drawables.icons_emoticons_smile));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.emotions.sad", BitmapFactory.decodeResource(r, Drawables.icons_emoticons_sad));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.emotions.shock", BitmapFactory.decodeResource(r, Drawables.icons_emoticons_shock));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.emotions.wink", BitmapFactory.decodeResource(r, Drawables.icons_emoticons_wink));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.emotions.laugh", BitmapFactory.decodeResource(r, Drawables.icons_emoticons_laugh));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.emotions.heart", BitmapFactory.decodeResource(r, Drawables.icons_emoticons_heart));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.emotions.heartbroken", BitmapFactory.decodeResource(r, Drawables.icons_emoticons_heartbroken));
		// emotions.emotion repeats the category word as the icon's own name, giving the key
		// ...icons.emotions.emotion; it is an ordinary entry and getBitmap gives it no special
		// handling.
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.emotions.emotion", BitmapFactory.decodeResource(r, Drawables.icons_emoticons_emotion));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.emotions.thumbdown", BitmapFactory.decodeResource(r, Drawables.icons_emoticons_thumbdown));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.emotions.thumbup", BitmapFactory.decodeResource(r, Drawables.icons_emoticons_thumbup));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.emotions.grow", BitmapFactory.decodeResource(r, Drawables.icons_emoticons_grow));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.emotions.hearts", BitmapFactory.decodeResource(r, Drawables.icons_emoticons_hearts));
		// Hardware icons, battery through stopwatch. alarmclock, clock and stopwatch sit at the
		// end of this category rather than in one of their own, so their keys carry the hardware
		// segment, e.g. ...icons.hardware.clock.
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.hardware.battery", BitmapFactory.decodeResource(r, Drawables.icons_hardware_battery));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.hardware.burn", BitmapFactory.decodeResource(r, Drawables.icons_hardware_burn));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.hardware.calculator", BitmapFactory.decodeResource(r, Drawables.icons_hardware_calculator));
		// hardware.cd and multimedia.cd further down are two different keys decoded from two
		// different drawable fields. A caller must name the category it wants; a bare "cd" matches
		// neither and falls back to the default picture.
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.hardware.cd", BitmapFactory.decodeResource(r, Drawables.icons_hardware_cd));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.hardware.command", BitmapFactory.decodeResource(r, Drawables.icons_hardware_command));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.hardware.fax", BitmapFactory.decodeResource(r, Drawables.icons_hardware_fax));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.hardware.firewall", BitmapFactory.decodeResource(r, Drawables.icons_hardware_firewall));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.hardware.folder", BitmapFactory.decodeResource(r, Drawables.icons_hardware_folder));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.hardware.gear", BitmapFactory.decodeResource(r, Drawables.icons_hardware_gear));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.hardware.harddrive", BitmapFactory.decodeResource(r, Drawables.icons_hardware_harddrive));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.hardware.key", BitmapFactory.decodeResource(r, Drawables.icons_hardware_key));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.hardware.keyboard", BitmapFactory.decodeResource(r, Drawables.icons_hardware_keyboard));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.hardware.mobile", BitmapFactory.decodeResource(r, Drawables.icons_hardware_mobile));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.hardware.modem", BitmapFactory.decodeResource(r, Drawables.icons_hardware_modem));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.hardware.monitor", BitmapFactory.decodeResource(r, Drawables.icons_hardware_monitor));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.hardware.network", BitmapFactory.decodeResource(r, Drawables.icons_hardware_network));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.hardware.power", BitmapFactory.decodeResource(r, Drawables.icons_hardware_power));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.hardware.printer", BitmapFactory.decodeResource(r, Drawables.icons_hardware_printer));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.hardware.save", BitmapFactory.decodeResource(r, Drawables.icons_hardware_save));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.hardware.stack", BitmapFactory.decodeResource(r, Drawables.icons_hardware_stack));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.hardware.tools", BitmapFactory.decodeResource(r, Drawables.icons_hardware_tools));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.hardware.transmit", BitmapFactory.decodeResource(r, Drawables.icons_hardware_transmit));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.hardware.trash", BitmapFactory.decodeResource(r, Drawables.icons_hardware_trash));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.hardware.usb", BitmapFactory.decodeResource(r, Drawables.icons_hardware_usb));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.hardware.wireless", BitmapFactory.decodeResource(r, Drawables.icons_hardware_wireless));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.hardware.www", BitmapFactory.decodeResource(r, Drawables.icons_hardware_www));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.hardware.alarmclock", BitmapFactory.decodeResource(r, Drawables.icons_hardware_alarmclock));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.hardware.clock", BitmapFactory.decodeResource(r, Drawables.icons_hardware_clock));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.hardware.stopwatch", BitmapFactory.decodeResource(r, Drawables.icons_hardware_stopwatch));
		// Finance icons, dollar through scales. As in the earlier groups, each key's last segment
		// equals the suffix of its drawable field, e.g. finance.piggybank with
		// Drawables.icons_finance_piggybank, which is the rule buildIconNames relies on when it
		// writes the same string for the same id.
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.finance.dollar", BitmapFactory.decodeResource(r, Drawables.icons_finance_dollar));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.finance.euro", BitmapFactory.decodeResource(r, Drawables.icons_finance_euro));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.finance.pound", BitmapFactory.decodeResource(r, Drawables.icons_finance_pound));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.finance.yen", BitmapFactory.decodeResource(r, Drawables.icons_finance_yen));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.finance.barchart", BitmapFactory.decodeResource(r, Drawables.icons_finance_barchart));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.finance.rise", BitmapFactory.decodeResource(r, Drawables.icons_finance_rise));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.finance.decline", BitmapFactory.decodeResource(r, Drawables.icons_finance_decline));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.finance.creditcard", BitmapFactory.decodeResource(r, Drawables.icons_finance_creditcard));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.finance.money", BitmapFactory.decodeResource(r, Drawables.icons_finance_money));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.finance.piggybank", BitmapFactory.decodeResource(r, Drawables.icons_finance_piggybank));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.finance.cash", BitmapFactory.decodeResource(r, Drawables.icons_finance_cash));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.finance.chart", BitmapFactory.decodeResource(r, Drawables.icons_finance_chart));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.finance.coins", BitmapFactory.decodeResource(r, Drawables.icons_finance_coins));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.finance.scales", BitmapFactory.decodeResource(r, Drawables.icons_finance_scales));
		// Industries icons, in alphabetical order from beaker to wind. Several share a last
		// segment with another category: monitor with hardware, nature with places, safe with
		// symbols and tram with transport. Each of those is a separate key and a separate decode,
		// so changing one category's drawable leaves the same-named icon in the other untouched.
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.beaker", BitmapFactory.decodeResource(r, Drawables.icons_industries_beaker));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.bed", BitmapFactory.decodeResource(r, Drawables.icons_industries_bed));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.blood", BitmapFactory.decodeResource(r, Drawables.icons_industries_blood));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.bonding", BitmapFactory.decodeResource(r, Drawables.icons_industries_bonding));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.briefcase", BitmapFactory.decodeResource(r, Drawables.icons_industries_briefcase));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.building", BitmapFactory.decodeResource(r, Drawables.icons_industries_building));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.business", BitmapFactory.decodeResource(r, Drawables.icons_industries_business));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.certificate", BitmapFactory.decodeResource(r, Drawables.icons_industries_certificate));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.church", BitmapFactory.decodeResource(r, Drawables.icons_industries_church));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.crate", BitmapFactory.decodeResource(r, Drawables.icons_industries_crate));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.desk", BitmapFactory.decodeResource(r, Drawables.icons_industries_desk));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.dna", BitmapFactory.decodeResource(r, Drawables.icons_industries_dna));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.education", BitmapFactory.decodeResource(r, Drawables.icons_industries_education));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.energy", BitmapFactory.decodeResource(r, Drawables.icons_industries_energy));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.eyetest", BitmapFactory.decodeResource(r, Drawables.icons_industries_eyetest));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.factory", BitmapFactory.decodeResource(r, Drawables.icons_industries_factory));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.firstaid", BitmapFactory.decodeResource(r, Drawables.icons_industries_firstaid));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.hierarchical", BitmapFactory.decodeResource(r, Drawables.icons_industries_hierarchical));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.injection", BitmapFactory.decodeResource(r, Drawables.icons_industries_injection));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.judge", BitmapFactory.decodeResource(r, Drawables.icons_industries_judge));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.mathematics", BitmapFactory.decodeResource(r, Drawables.icons_industries_mathematics));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.medical", BitmapFactory.decodeResource(r, Drawables.icons_industries_medical));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.monitor", BitmapFactory.decodeResource(r, Drawables.icons_industries_monitor));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.museum", BitmapFactory.decodeResource(r, Drawables.icons_industries_museum));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.nature", BitmapFactory.decodeResource(r, Drawables.icons_industries_nature));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.piechart", BitmapFactory.decodeResource(r, Drawables.icons_industries_piechart));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.plaster", BitmapFactory.decodeResource(r, Drawables.icons_industries_plaster));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.recycle", BitmapFactory.decodeResource(r, Drawables.icons_industries_recycle));
		// Here the drawable is Drawables.icons_industries_safe, so
		// getBitmap("com.callavo.i18n.iconlibrary.icons.industries.safe") returns this bitmap,
		// while the ...symbols.safe key earlier returns the one decoded from the symbols drawable.
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.safe", BitmapFactory.decodeResource(r, Drawables.icons_industries_safe));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.shop", BitmapFactory.decodeResource(r, Drawables.icons_industries_shop));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.shopping", BitmapFactory.decodeResource(r, Drawables.icons_industries_shopping));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.stamp", BitmapFactory.decodeResource(r, Drawables.icons_industries_stamp));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.structuretree", BitmapFactory.decodeResource(r, Drawables.icons_industries_structuretree));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.temperature", BitmapFactory.decodeResource(r, Drawables.icons_industries_temperature));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.testtubes", BitmapFactory.decodeResource(r, Drawables.icons_industries_testtubes));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.toxic", BitmapFactory.decodeResource(r, Drawables.icons_industries_toxic));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.tram", BitmapFactory.decodeResource(r, Drawables.icons_industries_tram));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.industries.wind", BitmapFactory.decodeResource(r, Drawables.icons_industries_wind));
		// Art icons, pencil through wand. Key and field suffix match one to one in this group,
		// e.g. art.setsquare with Drawables.icons_art_setsquare, and each has a twin append in
		// buildIconNames, so getIconName(Drawables.icons_art_wand) yields exactly the key stored
		// here.
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.art.pencil", BitmapFactory.decodeResource(r, Drawables.icons_art_pencil));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.art.pen", BitmapFactory.decodeResource(r, Drawables.icons_art_pen));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.art.brush", BitmapFactory.decodeResource(r, Drawables.icons_art_brush));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.art.crop", BitmapFactory.decodeResource(r, Drawables.icons_art_crop));
		// sissors is the exact key text; a caller asking with any other spelling gets the default
		// picture, because getBitmap does no fuzzy or case-insensitive matching.
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.art.sissors", BitmapFactory.decodeResource(r, Drawables.icons_art_sissors));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.art.brushbig", BitmapFactory.decodeResource(r, Drawables.icons_art_brushbig));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.art.image", BitmapFactory.decodeResource(r, Drawables.icons_art_image));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.art.ruler", BitmapFactory.decodeResource(r, Drawables.icons_art_ruler));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.art.letters", BitmapFactory.decodeResource(r, Drawables.icons_art_letters));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.art.paint", BitmapFactory.decodeResource(r, Drawables.icons_art_paint));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.art.setsquare", BitmapFactory.decodeResource(r, Drawables.icons_art_setsquare));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.art.wand", BitmapFactory.decodeResource(r, Drawables.icons_art_wand));
		// Multimedia icons, audio through webcam. Two of them, cd and star, reuse last segments
		// already present under hardware and symbols; the multimedia segment keeps their keys
		// apart from those earlier entries.
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.multimedia.audio", BitmapFactory.decodeResource(r, Drawables.icons_multimedia_audio));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.multimedia.audioplayer", BitmapFactory.decodeResource(r, Drawables.icons_multimedia_audioplayer));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.multimedia.award", BitmapFactory.decodeResource(r, Drawables.icons_multimedia_award));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.multimedia.camcorder", BitmapFactory.decodeResource(r, Drawables.icons_multimedia_camcorder));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.multimedia.camera", BitmapFactory.decodeResource(r, Drawables.icons_multimedia_camera));
		// camera and camerafilm are distinct keys; HashMap matches whole strings, so
		// ...multimedia.camera never returns the camerafilm bitmap, and a prefix of a key is not a
		// key.
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.multimedia.camerafilm", BitmapFactory.decodeResource(r, Drawables.icons_multimedia_camerafilm));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.multimedia.cd", BitmapFactory.decodeResource(r, Drawables.icons_multimedia_cd));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.multimedia.chair", BitmapFactory.decodeResource(r, Drawables.icons_multimedia_chair));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.multimedia.cup", BitmapFactory.decodeResource(r, Drawables.icons_multimedia_cup));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.multimedia.director", BitmapFactory.decodeResource(r, Drawables.icons_multimedia_director));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.multimedia.film", BitmapFactory.decodeResource(r, Drawables.icons_multimedia_film));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.multimedia.headphones", BitmapFactory.decodeResource(r, Drawables.icons_multimedia_headphones));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.multimedia.megaphone", BitmapFactory.decodeResource(r, Drawables.icons_multimedia_megaphone));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.multimedia.microphone", BitmapFactory.decodeResource(r, Drawables.icons_multimedia_microphone));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.multimedia.movieslate", BitmapFactory.decodeResource(r, Drawables.icons_multimedia_movieslate));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.multimedia.popcorn", BitmapFactory.decodeResource(r, Drawables.icons_multimedia_popcorn));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.multimedia.reel", BitmapFactory.decodeResource(r, Drawables.icons_multimedia_reel));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.multimedia.remote", BitmapFactory.decodeResource(r, Drawables.icons_multimedia_remote));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.multimedia.satellite", BitmapFactory.decodeResource(r, Drawables.icons_multimedia_satellite));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.multimedia.speaker", BitmapFactory.decodeResource(r, Drawables.icons_multimedia_speaker));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.multimedia.star", BitmapFactory.decodeResource(r, Drawables.icons_multimedia_star));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.multimedia.tv", BitmapFactory.decodeResource(r, Drawables.icons_multimedia_tv));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.multimedia.volume", BitmapFactory.decodeResource(r, Drawables.icons_multimedia_volume));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.multimedia.volumecontrol", BitmapFactory.decodeResource(r, Drawables.icons_multimedia_volumecontrol));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.multimedia.webcam", BitmapFactory.decodeResource(r, Drawables.icons_multimedia_webcam));
		// People icons, male through malesign. male and female are separate keys from malesign and
		// femalesign at the end of the run, each decoded from its own drawable field; names such
		// as mantie are kept exactly as written.
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.people.male", BitmapFactory.decodeResource(r, Drawables.icons_people_male));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.people.female", BitmapFactory.decodeResource(r, Drawables.icons_people_female));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.people.group", BitmapFactory.decodeResource(r, Drawables.icons_people_group));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.people.mantie", BitmapFactory.decodeResource(r, Drawables.icons_people_mantie));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.people.pair", BitmapFactory.decodeResource(r, Drawables.icons_people_pair));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.people.team", BitmapFactory.decodeResource(r, Drawables.icons_people_team));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.people.chat", BitmapFactory.decodeResource(r, Drawables.icons_people_chat));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.people.addressbook", BitmapFactory.decodeResource(r, Drawables.icons_people_addressbook));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.people.childadult", BitmapFactory.decodeResource(r, Drawables.icons_people_childadult));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.people.coat", BitmapFactory.decodeResource(r, Drawables.icons_people_coat));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.people.contactcard", BitmapFactory.decodeResource(r, Drawables.icons_people_contactcard));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.people.femalesign", BitmapFactory.decodeResource(r, Drawables.icons_people_femalesign));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.people.graduatefemale", BitmapFactory.decodeResource(r, Drawables.icons_people_graduatefemale));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.people.graduatemale", BitmapFactory.decodeResource(r, Drawables.icons_people_graduatemale));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.people.malesign", BitmapFactory.decodeResource(r, Drawables.icons_people_malesign));
		// Places icons, compass through ship. places.ship and transport.ship further down are
		// separate keys, as are places.nature and industries.nature, so a style string must carry
		// the right category to get the intended picture.
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.places.compass", BitmapFactory.decodeResource(r, Drawables.icons_places_compass));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.places.crossroads", BitmapFactory.decodeResource(r, Drawables.icons_places_crossroads));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.places.earth", BitmapFactory.decodeResource(r, Drawables.icons_places_earth));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.places.food", BitmapFactory.decodeResource(r, Drawables.icons_places_food));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.places.highway", BitmapFactory.decodeResource(r, Drawables.icons_places_highway));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.places.home", BitmapFactory.decodeResource(r, Drawables.icons_places_home));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.places.island", BitmapFactory.decodeResource(r, Drawables.icons_places_island));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.places.map", BitmapFactory.decodeResource(r, Drawables.icons_places_map));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.places.moon", BitmapFactory.decodeResource(r, Drawables.icons_places_moon));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.places.motorway", BitmapFactory.decodeResource(r, Drawables.icons_places_motorway));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.places.nature", BitmapFactory.decodeResource(r, Drawables.icons_places_nature));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.places.radar", BitmapFactory.decodeResource(r, Drawables.icons_places_radar));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.places.rocket", BitmapFactory.decodeResource(r, Drawables.icons_places_rocket));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.places.ship", BitmapFactory.decodeResource(r, Drawables.icons_places_ship));
		// Calendar icons carry a _cal suffix in both the key and the drawable field, one per month
		// from jan to dec, then calendar_blank, making thirteen keys; the word calendar therefore
		// appears twice in the last one, ...icons.calendar.calendar_blank.
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.calendar.jan_cal", BitmapFactory.decodeResource(r, Drawables.icons_calendar_jan_cal));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.calendar.feb_cal", BitmapFactory.decodeResource(r, Drawables.icons_calendar_feb_cal));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.calendar.mar_cal", BitmapFactory.decodeResource(r, Drawables.icons_calendar_mar_cal));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.calendar.apr_cal", BitmapFactory.decodeResource(r, Drawables.icons_calendar_apr_cal));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.calendar.may_cal", BitmapFactory.decodeResource(r, Drawables.icons_calendar_may_cal));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.calendar.jun_cal", BitmapFactory.decodeResource(r, Drawables.icons_calendar_jun_cal));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.calendar.jul_cal", BitmapFactory.decodeResource(r, Drawables.icons_calendar_jul_cal));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.calendar.aug_cal", BitmapFactory.decodeResource(r, Drawables.icons_calendar_aug_cal));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.calendar.sep_cal", BitmapFactory.decodeResource(r, Drawables.icons_calendar_sep_cal));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.calendar.oct_cal", BitmapFactory.decodeResource(r, Drawables.icons_calendar_oct_cal));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.calendar.nov_cal", BitmapFactory.decodeResource(r, Drawables.icons_calendar_nov_cal));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.calendar.dec_cal", BitmapFactory.decodeResource(r, Drawables.icons_calendar_dec_cal));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.calendar.calendar_blank", BitmapFactory.decodeResource(r, Drawables.icons_calendar_calendar_blank));
		// Weekday icons use their own category segment calendarweek rather than calendar, so
		// ...icons.calendar.mon_cal is not a key while ...icons.calendarweek.mon_cal is; the run
		// covers mon through sun, seven keys.
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.calendarweek.mon_cal", BitmapFactory.decodeResource(r, Drawables.icons_calendarweek_mon_cal));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.calendarweek.tue_cal", BitmapFactory.decodeResource(r, Drawables.icons_calendarweek_tue_cal));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.calendarweek.wed_cal", BitmapFactory.decodeResource(r, Drawables.icons_calendarweek_wed_cal));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.calendarweek.thu_cal", BitmapFactory.decodeResource(r, Drawables.icons_calendarweek_thu_cal));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.calendarweek.fri_cal", BitmapFactory.decodeResource(r, Drawables.icons_calendarweek_fri_cal));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.calendarweek.sat_cal", BitmapFactory.decodeResource(r, Drawables.icons_calendarweek_sat_cal));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.calendarweek.sun_cal", BitmapFactory.decodeResource(r, Drawables.icons_calendarweek_sun_cal));
		// Documents is the largest category in this method, book through mov. It repeats several
		// last segments from other categories, folder and save from hardware, image from art, left
		// and right from symbols, so every lookup in it needs the documents segment to reach these
		// bitmaps.
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.book", BitmapFactory.decodeResource(r, Drawables.icons_documents_book));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.checklist", BitmapFactory.decodeResource(r, Drawables.icons_documents_checklist));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.clipboard", BitmapFactory.decodeResource(r, Drawables.icons_documents_clipboard));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.column", BitmapFactory.decodeResource(r, Drawables.icons_documents_column));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.mail", BitmapFactory.decodeResource(r, Drawables.icons_documents_mail));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.notepad", BitmapFactory.decodeResource(r, Drawables.icons_documents_notepad));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.picture", BitmapFactory.decodeResource(r, Drawables.icons_documents_picture));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.report", BitmapFactory.decodeResource(r, Drawables.icons_documents_report));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.spreadsheet", BitmapFactory.decodeResource(r, Drawables.icons_documents_spreadsheet));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.alphabet", BitmapFactory.decodeResource(r, Drawables.icons_documents_alphabet));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.books", BitmapFactory.decodeResource(r, Drawables.icons_documents_books));
		// documents.left, documents.centre and documents.right are distinct from symbols.left and
		// symbols.right; centre exists only in this category, so ...icons.symbols.centre is not a
		// key and falls back to the default picture.
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.left", BitmapFactory.decodeResource(r, Drawables.icons_documents_left));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.centre", BitmapFactory.decodeResource(r, Drawables.icons_documents_centre));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.right", BitmapFactory.decodeResource(r, Drawables.icons_documents_right));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.contacts", BitmapFactory.decodeResource(r, Drawables.icons_documents_contacts));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.filter", BitmapFactory.decodeResource(r, Drawables.icons_documents_filter));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.folder", BitmapFactory.decodeResource(r, Drawables.icons_documents_folder));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.image", BitmapFactory.decodeResource(r, Drawables.icons_documents_image));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.inbox", BitmapFactory.decodeResource(r, Drawables.icons_documents_inbox));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.letter", BitmapFactory.decodeResource(r, Drawables.icons_documents_letter));
		// mailmultimple is matched exactly as written, and buildIconNames writes the same text for
		// Drawables.icons_documents_mailmultimple, so the id-to-name-to-bitmap chain holds for
		// this icon only while both copies stay identical.
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.mailmultimple", BitmapFactory.decodeResource(r, Drawables.icons_documents_mailmultimple));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.mailreceive", BitmapFactory.decodeResource(r, Drawables.icons_documents_mailreceive));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.mailsend", BitmapFactory.decodeResource(r, Drawables.icons_documents_mailsend));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.mailwrite", BitmapFactory.decodeResource(r, Drawables.icons_documents_mailwrite));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.music", BitmapFactory.decodeResource(r, Drawables.icons_documents_music));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.newspaper", BitmapFactory.decodeResource(r, Drawables.icons_documents_newspaper));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.paperclip", BitmapFactory.decodeResource(r, Drawables.icons_documents_paperclip));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.rss", BitmapFactory.decodeResource(r, Drawables.icons_documents_rss));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.save", BitmapFactory.decodeResource(r, Drawables.icons_documents_save));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.scroll", BitmapFactory.decodeResource(r, Drawables.icons_documents_scroll));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.search", BitmapFactory.decodeResource(r, Drawables.icons_documents_search));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.spellchecker", BitmapFactory.decodeResource(r, Drawables.icons_documents_spellchecker));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.text", BitmapFactory.decodeResource(r, Drawables.icons_documents_text));
		// css through mov close the documents category; like the rest, each key's last segment
		// equals its drawable field's suffix, e.g. documents.pdf with
		// Drawables.icons_documents_pdf.
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.css", BitmapFactory.decodeResource(r, Drawables.icons_documents_css));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.doc", BitmapFactory.decodeResource(r, Drawables.icons_documents_doc));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.html", BitmapFactory.decodeResource(r, Drawables.icons_documents_html));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.pdf", BitmapFactory.decodeResource(r, Drawables.icons_documents_pdf));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.ppt", BitmapFactory.decodeResource(r, Drawables.icons_documents_ppt));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.jpg", BitmapFactory.decodeResource(r, Drawables.icons_documents_jpg));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.png", BitmapFactory.decodeResource(r, Drawables.icons_documents_png));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.svg", BitmapFactory.decodeResource(r, Drawables.icons_documents_svg));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.mp3", BitmapFactory.decodeResource(r, Drawables.icons_documents_mp3));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.wav", BitmapFactory.decodeResource(r, Drawables.icons_documents_wav));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.documents.mov", BitmapFactory.decodeResource(r, Drawables.icons_documents_mov));
		// Transport icons, ambulance through van. transport.tram repeats a last segment from
		// industries and transport.ship one from places; each key here is paired with the
		// icons_transport_ drawable of the same suffix.
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.transport.ambulance", BitmapFactory.decodeResource(r, Drawables.icons_transport_ambulance));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.transport.bicycle", BitmapFactory.decodeResource(r, Drawables.icons_transport_bicycle));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.transport.bus", BitmapFactory.decodeResource(r, Drawables.icons_transport_bus));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.transport.campervan", BitmapFactory.decodeResource(r, Drawables.icons_transport_campervan));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.transport.car", BitmapFactory.decodeResource(r, Drawables.icons_transport_car));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.transport.doubledecker", BitmapFactory.decodeResource(r, Drawables.icons_transport_doubledecker));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.transport.fireengine", BitmapFactory.decodeResource(r, Drawables.icons_transport_fireengine));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.transport.lorry", BitmapFactory.decodeResource(r, Drawables.icons_transport_lorry));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.transport.motorbike", BitmapFactory.decodeResource(r, Drawables.icons_transport_motorbike));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.transport.petrol", BitmapFactory.decodeResource(r, Drawables.icons_transport_petrol));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.transport.plane", BitmapFactory.decodeResource(r, Drawables.icons_transport_plane));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.transport.police", BitmapFactory.decodeResource(r, Drawables.icons_transport_police));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.transport.ship", BitmapFactory.decodeResource(r, Drawables.icons_transport_ship));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.transport.taxi", BitmapFactory.decodeResource(r, Drawables.icons_transport_taxi));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.transport.tractor", BitmapFactory.decodeResource(r, Drawables.icons_transport_tractor));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.transport.tram", BitmapFactory.decodeResource(r, Drawables.icons_transport_tram));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.transport.truck", BitmapFactory.decodeResource(r, Drawables.icons_transport_truck));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.transport.van", BitmapFactory.decodeResource(r, Drawables.icons_transport_van));
		// Weather icons, sunny through whirlwind, the last category. The order of categories in
		// this method does not affect any lookup; it only decides where an entry is found when
		// reading the list.
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.weather.sunny", BitmapFactory.decodeResource(r, Drawables.icons_weather_sunny));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.weather.cloud", BitmapFactory.decodeResource(r, Drawables.icons_weather_cloud));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.weather.lightning", BitmapFactory.decodeResource(r, Drawables.icons_weather_lightning));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.weather.rain", BitmapFactory.decodeResource(r, Drawables.icons_weather_rain));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.weather.showers", BitmapFactory.decodeResource(r, Drawables.icons_weather_showers));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.weather.sleet", BitmapFactory.decodeResource(r, Drawables.icons_weather_sleet));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.weather.snow", BitmapFactory.decodeResource(r, Drawables.icons_weather_snow));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.weather.tornado", BitmapFactory.decodeResource(r, Drawables.icons_weather_tornado));
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.weather.umbrella", BitmapFactory.decodeResource(r, Drawables.icons_weather_umbrella));
		// Last decode before the reverse table is built. Adding a new icon means one put here and
		// one append in buildIconNames with the identical name string; adding it in only one place
		// gives either a bitmap that no id maps to, or a name whose getBitmap lookup falls back to
		// the default picture.
		bitmaps.put("com.callavo.i18n.iconlibrary.icons.weather.whirlwind", BitmapFactory.decodeResource(r, Drawables.icons_weather_whirlwind));
		
		// Runs only after every decode above has returned, so namesById is replaced only once the
		// name-to-bitmap table has been filled. buildIconNames does not read bitmaps at all; it
		// uses only Drawables ids and name strings, so its contents would be the same wherever it
		// was called.
		buildIconNames();
	}

	/**
	 * Returns the Bitmap stored for an exact name, or the "default" picture for any name not in
	 * the table. For example getBitmap("com.callavo.i18n.iconlibrary.icons.weather.snow") returns
	 * the bitmap decoded from Drawables.icons_weather_snow, while getBitmap("weather.snow") finds
	 * no such key and returns the one decoded from Drawables.icons_symbols_question. Requires
	 * loadBitmaps to have run, since bitmaps is null before that.
	 */
	public static Bitmap getBitmap(String style) {
		// containsKey picks the branch, so a null style takes the fallback: HashMap permits a null
		// key, but none is ever put, hence containsKey(null) is false.
		if (bitmaps.containsKey(style)) {
			// The raw Map hands back Object; the cast holds because loadBitmaps puts only
			// BitmapFactory.decodeResource results into this map.
			return (Bitmap) bitmaps.get(style);
		} else {
			// Finally just return the default icon.
			return (Bitmap) bitmaps.get("default");
		}
	}
	
	/**
	 * Looks up the icon name stored for a drawable resource id and returns it, or null when the id
	 * has no entry. Only ids appended in buildIconNames are known: Drawables.icons_flags_redflag
	 * gives "com.callavo.i18n.iconlibrary.icons.flags.redflag", while the special keys such as
	 * "collapsed" or the gaia cell names are never stored there, so this method can never return
	 * them. Requires loadBitmaps to have completed, because namesById is only created at its end.
	 */
	public static String getIconName(int id) {
		// SparseArray.get returns null for an id that was never stored, so unknown ids, zero and
		// negative values included, need no separate range check.
		Object name = namesById.get(id);
		// instanceof is false for null, so this one test covers both the missing-id case and the
		// Object that the raw SparseArray returns.
		if (name instanceof String) {
			return (String) name;
		} else {
			// Passing this null on to getBitmap yields the default picture, since getBitmap treats
			// a null name like any other unknown one.
			return null;
		}
	}
	
	/**
	 * Fills namesById with one entry per library icon, mapping each Drawables id to the same name
	 * string loadBitmaps stored for that drawable. It is private and called only at the end of
	 * loadBitmaps, so it runs once per load that gets through all its decodes.
	 */
	private static void buildIconNames() {
		// A fresh array per call replaces any earlier table, so no id from a previous load
		// lingers.
		namesById = new SparseArray();
		// append is SparseArray's fast path for a key larger than every key already stored; when a
		// resource id is not larger, it falls back to the same sorted insertion that put uses, so
		// the table comes out correct in any id order and only speed depends on the order. If two
		// appends ever used one id, the later name would replace the earlier.
		namesById.append(Drawables.icons_symbols_tick, "com.callavo.i18n.iconlibrary.icons.symbols.tick");
		namesById.append(Drawables.icons_symbols_cross, "com.callavo.i18n.iconlibrary.icons.symbols.cross");
		namesById.append(Drawables.icons_symbols_up, "com.callavo.i18n.iconlibrary.icons.symbols.up");
		namesById.append(Drawables.icons_symbols_right, "com.callavo.i18n.iconlibrary.icons.symbols.right");
		namesById.append(Drawables.icons_symbols_down, "com.callavo.i18n.iconlibrary.icons.symbols.down");
		namesById.append(Drawables.icons_symbols_left, "com.callavo.i18n.iconlibrary.icons.symbols.left");
		namesById.append(Drawables.icons_symbols_alert, "com.callavo.i18n.iconlibrary.icons.symbols.alert");
		namesById.append(Drawables.icons_symbols_comment, "com.callavo.i18n.iconlibrary.icons.symbols.comment");
		namesById.append(Drawables.icons_symbols_magnify, "com.callavo.i18n.iconlibrary.icons.symbols.magnify");
		namesById.append(Drawables.icons_symbols_question, "com.callavo.i18n.iconlibrary.icons.symbols.question");
		namesById.append(Drawables.icons_symbols_forward, "com.callavo.i18n.iconlibrary.icons.symbols.forward");
		namesById.append(Drawables.icons_symbols_back, "com.callavo.i18n.iconlibrary.icons.symbols.back");
		namesById.append(Drawables.icons_symbols_bang, "com.callavo.i18n.iconlibrary.icons.symbols.bang");
		namesById.append(Drawables.icons_symbols_bulb, "com.callavo.i18n.iconlibrary.icons.symbols.bulb");
		namesById.append(Drawables.icons_symbols_call, "com.callavo.i18n.iconlibrary.icons.symbols.call");
		namesById.append(Drawables.icons_symbols_collapse, "com.callavo.i18n.iconlibrary.icons.symbols.collapse");
		namesById.append(Drawables.icons_symbols_comment2, "com.callavo.i18n.iconlibrary.icons.symbols.comment2");
		namesById.append(Drawables.icons_symbols_dangerous, "com.callavo.i18n.iconlibrary.icons.symbols.dangerous");
		namesById.append(Drawables.icons_symbols_exit, "com.callavo.i18n.iconlibrary.icons.symbols.exit");
		namesById.append(Drawables.icons_symbols_expand, "com.callavo.i18n.iconlibrary.icons.symbols.expand");
		namesById.append(Drawables.icons_symbols_float, "com.callavo.i18n.iconlibrary.icons.symbols.float");
		namesById.append(Drawables.icons_symbols_hazzard, "com.callavo.i18n.iconlibrary.icons.symbols.hazzard");
		namesById.append(Drawables.icons_symbols_hurdle, "com.callavo.i18n.iconlibrary.icons.symbols.hurdle");
		namesById.append(Drawables.icons_symbols_label, "com.callavo.i18n.iconlibrary.icons.symbols.label");
		namesById.append(Drawables.icons_symbols_lights, "com.callavo.i18n.iconlibrary.icons.symbols.lights");
		namesById.append(Drawables.icons_symbols_lock, "com.callavo.i18n.iconlibrary.icons.symbols.lock");
		namesById.append(Drawables.icons_symbols_loop, "com.callavo.i18n.iconlibrary.icons.symbols.loop");
		namesById.append(Drawables.icons_symbols_pin, "com.callavo.i18n.iconlibrary.icons.symbols.pin");
		namesById.append(Drawables.icons_symbols_plus, "com.callavo.i18n.iconlibrary.icons.symbols.plus");
		namesById.append(Drawables.icons_symbols_point, "com.callavo.i18n.iconlibrary.icons.symbols.point");
		namesById.append(Drawables.icons_symbols_rosette, "com.callavo.i18n.iconlibrary.icons.symbols.rosette");
		namesById.append(Drawables.icons_symbols_safe, "com.callavo.i18n.iconlibrary.icons.symbols.safe");
		namesById.append(Drawables.icons_symbols_star, "com.callavo.i18n.iconlibrary.icons.symbols.star");
		namesById.append(Drawables.icons_symbols_tag, "com.callavo.i18n.iconlibrary.icons.symbols.tag");
		namesById.append(Drawables.icons_symbols_wall, "com.callavo.i18n.iconlibrary.icons.symbols.wall");
		namesById.append(Drawables.icons_symbols_warning, "com.callavo.i18n.iconlibrary.icons.symbols.warning");
		// Flag ids map back to flags names; getIconName(Drawables.icons_flags_greenflag) returns
		// "com.callavo.i18n.iconlibrary.icons.flags.greenflag", and getBitmap of that string
		// returns the bitmap loadBitmaps decoded from the same drawable, closing the id-to-bitmap
		// round trip.
		namesById.append(Drawables.icons_flags_blueflag, "com.callavo.i18n.iconlibrary.icons.flags.blueflag");
		namesById.append(Drawables.icons_flags_greenflag, "com.callavo.i18n.iconlibrary.icons.flags.greenflag");
		namesById.append(Drawables.icons_flags_orangeflag, "com.callavo.i18n.iconlibrary.icons.flags.orangeflag");
		namesById.append(Drawables.icons_flags_yellowflag, "com.callavo.i18n.iconlibrary.icons.flags.yellowflag");
		namesById.append(Drawables.icons_flags_redflag, "com.callavo.i18n.iconlibrary.icons.flags.redflag");
		namesById.append(Drawables.icons_flags_whiteflag, "com.callavo.i18n.iconlibrary.icons.flags.whiteflag");
		// Number ids n0 through n10; each name must match the loadBitmaps key letter for letter,
		// e.g. Drawables.icons_numbers_n10 to ...numbers.n10, or getBitmap on the returned name
		// would fall back to the default picture.
		namesById.append(Drawables.icons_numbers_n0, "com.callavo.i18n.iconlibrary.icons.numbers.n0");
		namesById.append(Drawables.icons_numbers_n1, "com.callavo.i18n.iconlibrary.icons.numbers.n1");
		namesById.append(Drawables.icons_numbers_n2, "com.callavo.i18n.iconlibrary.icons.numbers.n2");
		namesById.append(Drawables.icons_numbers_n3, "com.callavo.i18n.iconlibrary.icons.numbers.n3");
		namesById.append(Drawables.icons_numbers_n4, "com.callavo.i18n.iconlibrary.icons.numbers.n4");
		namesById.append(Drawables.icons_numbers_n5, "com.callavo.i18n.iconlibrary.icons.numbers.n5");
		namesById.append(Drawables.icons_numbers_n6, "com.callavo.i18n.iconlibrary.icons.numbers.n6");
		namesById.append(Drawables.icons_numbers_n7, "com.callavo.i18n.iconlibrary.icons.numbers.n7");
		namesById.append(Drawables.icons_numbers_n8, "com.callavo.i18n.iconlibrary.icons.numbers.n8");
		namesById.append(Drawables.icons_numbers_n9, "com.callavo.i18n.iconlibrary.icons.numbers.n9");
		namesById.append(Drawables.icons_numbers_n10, "com.callavo.i18n.iconlibrary.icons.numbers.n10");
		// The id field says emoticons but the stored name says emotions, mirroring loadBitmaps;
		// getIconName(Drawables.icons_emoticons_wink) returns ...icons.emotions.wink, which is the
		// key getBitmap knows.
		namesById.append(Drawables.icons_emoticons_smile, "com.callavo.i18n.iconlibrary.icons.emotions.smile");
		namesById.append(Drawables.icons_emoticons_sad, "com.callavo.i18n.iconlibrary.icons.emotions.sad");
		namesById.append(Drawables.icons_emoticons_shock, "com.callavo.i18n.iconlibrary.icons.emotions.shock");
		namesById.append(Drawables.icons_emoticons_wink, "com.callavo.i18n.iconlibrary.icons.emotions.wink");
		namesById.append(Drawables.icons_emoticons_laugh, "com.callavo.i18n.iconlibrary.icons.emotions.laugh");
		namesById.append(Drawables.icons_emoticons_heart, "com.callavo.i18n.iconlibrary.icons.emotions.heart");
		namesById.append(Drawables.icons_emoticons_heartbroken, "com.callavo.i18n.iconlibrary.icons.emotions.heartbroken");
		namesById.append(Drawables.icons_emoticons_emotion, "com.callavo.i18n.iconlibrary.icons.emotions.emotion");
		namesById.append(Drawables.icons_emoticons_thumbdown, "com.callavo.i18n.iconlibrary.icons.emotions.thumbdown");
		namesById.append(Drawables.icons_emoticons_thumbup, "com.callavo.i18n.iconlibrary.icons.emotions.thumbup");
		namesById.append(Drawables.icons_emoticons_grow, "com.callavo.i18n.iconlibrary.icons.emotions.grow");
		namesById.append(Drawables.icons_emoticons_hearts, "com.callavo.i18n.iconlibrary.icons.emotions.hearts");
		// Hardware ids, listed in the same order as their puts in loadBitmaps; keeping both lists
		// in one order lets them be compared line by line, though neither table depends on it.
		namesById.append(Drawables.icons_hardware_battery, "com.callavo.i18n.iconlibrary.icons.hardware.battery");
		namesById.append(Drawables.icons_hardware_burn, "com.callavo.i18n.iconlibrary.icons.hardware.burn");
		namesById.append(Drawables.icons_hardware_calculator, "com.callavo.i18n.iconlibrary.icons.hardware.calculator");
		namesById.append(Drawables.icons_hardware_cd, "com.callavo.i18n.iconlibrary.icons.hardware.cd");
		namesById.append(Drawables.icons_hardware_command, "com.callavo.i18n.iconlibrary.icons.hardware.command");
		namesById.append(Drawables.icons_hardware_fax, "com.callavo.i18n.iconlibrary.icons.hardware.fax");
		namesById.append(Drawables.icons_hardware_firewall, "com.callavo.i18n.iconlibrary.icons.hardware.firewall");
		namesById.append(Drawables.icons_hardware_folder, "com.callavo.i18n.iconlibrary.icons.hardware.folder");
		namesById.append(Drawables.icons_hardware_gear, "com.callavo.i18n.iconlibrary.icons.hardware.gear");
		namesById.append(Drawables.icons_hardware_harddrive, "com.callavo.i18n.iconlibrary.icons.hardware.harddrive");
		namesById.append(Drawables.icons_hardware_key, "com.callavo.i18n.iconlibrary.icons.hardware.key");
		namesById.append(Drawables.icons_hardware_keyboard, "com.callavo.i18n.iconlibrary.icons.hardware.keyboard");
		namesById.append(Drawables.icons_hardware_mobile, "com.callavo.i18n.iconlibrary.icons.hardware.mobile");
		namesById.append(Drawables.icons_hardware_modem, "com.callavo.i18n.iconlibrary.icons.hardware.modem");
		namesById.append(Drawables.icons_hardware_monitor, "com.callavo.i18n.iconlibrary.icons.hardware.monitor");
		namesById.append(Drawables.icons_hardware_network, "com.callavo.i18n.iconlibrary.icons.hardware.network");
		namesById.append(Drawables.icons_hardware_power, "com.callavo.i18n.iconlibrary.icons.hardware.power");
		namesById.append(Drawables.icons_hardware_printer, "com.callavo.i18n.iconlibrary.icons.hardware.printer");
		namesById.append(Drawables.icons_hardware_save, "com.callavo.i18n.iconlibrary.icons.hardware.save");
		namesById.append(Drawables.icons_hardware_stack, "com.callavo.i18n.iconlibrary.icons.hardware.stack");
		namesById.append(Drawables.icons_hardware_tools, "com.callavo.i18n.iconlibrary.icons.hardware.tools");
		namesById.append(Drawables.icons_hardware_transmit, "com.callavo.i18n.iconlibrary.icons.hardware.transmit");
		namesById.append(Drawables.icons_hardware_trash, "com.callavo.i18n.iconlibrary.icons.hardware.trash");
		namesById.append(Drawables.icons_hardware_usb, "com.callavo.i18n.iconlibrary.icons.hardware.usb");
		namesById.append(Drawables.icons_hardware_wireless, "com.callavo.i18n.iconlibrary.icons.hardware.wireless");
		namesById.append(Drawables.icons_hardware_www, "com.callavo.i18n.iconlibrary.icons.hardware.www");
		namesById.append(Drawables.icons_hardware_alarmclock, "com.callavo.i18n.iconlibrary.icons.hardware.alarmclock");
		namesById.append(Drawables.icons_hardware_clock, "com.callavo.i18n.iconlibrary.icons.hardware.clock");
		namesById.append(Drawables.icons_hardware_stopwatch, "com.callavo.i18n.iconlibrary.icons.hardware.stopwatch");
		// Finance ids, dollar through scales. The name returned for, say,
		// Drawables.icons_finance_coins is ...finance.coins, and that string is a bitmaps key, so
		// feeding it to getBitmap gives the coins bitmap rather than the default one.
		namesById.append(Drawables.icons_finance_dollar, "com.callavo.i18n.iconlibrary.icons.finance.dollar");
		namesById.append(Drawables.icons_finance_euro, "com.callavo.i18n.iconlibrary.icons.finance.euro");
		namesById.append(Drawables.icons_finance_pound, "com.callavo.i18n.iconlibrary.icons.finance.pound");
		namesById.append(Drawables.icons_finance_yen, "com.callavo.i18n.iconlibrary.icons.finance.yen");
		namesById.append(Drawables.icons_finance_barchart, "com.callavo.i18n.iconlibrary.icons.finance.barchart");
		namesById.append(Drawables.icons_finance_rise, "com.callavo.i18n.iconlibrary.icons.finance.rise");
		namesById.append(Drawables.icons_finance_decline, "com.callavo.i18n.iconlibrary.icons.finance.decline");
		namesById.append(Drawables.icons_finance_creditcard, "com.callavo.i18n.iconlibrary.icons.finance.creditcard");
		namesById.append(Drawables.icons_finance_money, "com.callavo.i18n.iconlibrary.icons.finance.money");
		namesById.append(Drawables.icons_finance_piggybank, "com.callavo.i18n.iconlibrary.icons.finance.piggybank");
		namesById.append(Drawables.icons_finance_cash, "com.callavo.i18n.iconlibrary.icons.finance.cash");
		namesById.append(Drawables.icons_finance_chart, "com.callavo.i18n.iconlibrary.icons.finance.chart");
		namesById.append(Drawables.icons_finance_coins, "com.callavo.i18n.iconlibrary.icons.finance.coins");
		namesById.append(Drawables.icons_finance_scales, "com.callavo.i18n.iconlibrary.icons.finance.scales");
		// Industries ids; the names include industries.monitor, industries.nature, industries.safe
		// and industries.tram, which differ from the hardware, places, symbols and transport names
		// sharing their last segment, so each id maps to its own category's key.
		namesById.append(Drawables.icons_industries_beaker, "com.callavo.i18n.iconlibrary.icons.industries.beaker");
		namesById.append(Drawables.icons_industries_bed, "com.callavo.i18n.iconlibrary.icons.industries.bed");
		namesById.append(Drawables.icons_industries_blood, "com.callavo.i18n.iconlibrary.icons.industries.blood");
		namesById.append(Drawables.icons_industries_bonding, "com.callavo.i18n.iconlibrary.icons.industries.bonding");
		namesById.append(Drawables.icons_industries_briefcase, "com.callavo.i18n.iconlibrary.icons.industries.briefcase");
		namesById.append(Drawables.icons_industries_building, "com.callavo.i18n.iconlibrary.icons.industries.building");
		namesById.append(Drawables.icons_industries_business, "com.callavo.i18n.iconlibrary.icons.industries.business");
		namesById.append(Drawables.icons_industries_certificate, "com.callavo.i18n.iconlibrary.icons.industries.certificate");
		namesById.append(Drawables.icons_industries_church, "com.callavo.i18n.iconlibrary.icons.industries.church");
		namesById.append(Drawables.icons_industries_crate, "com.callavo.i18n.iconlibrary.icons.industries.crate");
		namesById.append(Drawables.icons_industries_desk, "com.callavo.i18n.iconlibrary.icons.industries.desk");
		namesById.append(Drawables.icons_industries_dna, "com.callavo.i18n.iconlibrary.icons.industries.dna");
		namesById.append(Drawables.icons_industries_education, "com.callavo.i18n.iconlibrary.icons.industries.education");
		namesById.append(Drawables.icons_industries_energy, "com.callavo.i18n.iconlibrary.icons.industries.energy");
		namesById.append(Drawables.icons_industries_eyetest, "com.callavo.i18n.iconlibrary.icons.industries.eyetest");
		namesById.append(Drawables.icons_industries_factory, "com.callavo.i18n.iconlibrary.icons.industries.factory");
		namesById.append(Drawables.icons_industries_firstaid, "com.callavo.i18n.iconlibrary.icons.industries.firstaid");
		namesById.append(Drawables.icons_industries_hierarchical, "com.callavo.i18n.iconlibrary.icons.industries.hierarchical");
		namesById.append(Drawables.icons_industries_injection, "com.callavo.i18n.iconlibrary.icons.industries.injection");
		namesById.append(Drawables.icons_industries_judge, "com.callavo.i18n.iconlibrary.icons.industries.judge");
		namesById.append(Drawables.icons_industries_mathematics, "com.callavo.i18n.iconlibrary.icons.industries.mathematics");
		namesById.append(Drawables.icons_industries_medical, "com.callavo.i18n.iconlibrary.icons.industries.medical");
		namesById.append(Drawables.icons_industries_monitor, "com.callavo.i18n.iconlibrary.icons.industries.monitor");
		namesById.append(Drawables.icons_industries_museum, "com.callavo.i18n.iconlibrary.icons.industries.museum");
		namesById.append(Drawables.icons_industries_nature, "com.callavo.i18n.iconlibrary.icons.industries.nature");
		namesById.append(Drawables.icons_industries_piechart, "com.callavo.i18n.iconlibrary.icons.industries.piechart");
		namesById.append(Drawables.icons_industries_plaster, "com.callavo.i18n.iconlibrary.icons.industries.plaster");
		namesById.append(Drawables.icons_industries_recycle, "com.callavo.i18n.iconlibrary.icons.industries.recycle");
		namesById.append(Drawables.icons_industries_safe, "com.callavo.i18n.iconlibrary.icons.industries.safe");
		namesById.append(Drawables.icons_industries_shop, "com.callavo.i18n.iconlibrary.icons.industries.shop");
		namesById.append(Drawables.icons_industries_shopping, "com.callavo.i18n.iconlibrary.icons.industries.shopping");
		namesById.append(Drawables.icons_industries_stamp, "com.callavo.i18n.iconlibrary.icons.industries.stamp");
		namesById.append(Drawables.icons_industries_structuretree, "com.callavo.i18n.iconlibrary.icons.industries.structuretree");
		namesById.append(Drawables.icons_industries_temperature, "com.callavo.i18n.iconlibrary.icons.industries.temperature");
		namesById.append(Drawables.icons_industries_testtubes, "com.callavo.i18n.iconlibrary.icons.industries.testtubes");
		namesById.append(Drawables.icons_industries_toxic, "com.callavo.i18n.iconlibrary.icons.industries.toxic");
		namesById.append(Drawables.icons_industries_tram, "com.callavo.i18n.iconlibrary.icons.industries.tram");
		namesById.append(Drawables.icons_industries_wind, "com.callavo.i18n.iconlibrary.icons.industries.wind");
		// Art ids, pencil through wand, with sissors written exactly as in loadBitmaps so the
		// returned name is found by getBitmap.
		namesById.append(Drawables.icons_art_pencil, "com.callavo.i18n.iconlibrary.icons.art.pencil");
		namesById.append(Drawables.icons_art_pen, "com.callavo.i18n.iconlibrary.icons.art.pen");
		namesById.append(Drawables.icons_art_brush, "com.callavo.i18n.iconlibrary.icons.art.brush");
		namesById.append(Drawables.icons_art_crop, "com.callavo.i18n.iconlibrary.icons.art.crop");
		namesById.append(Drawables.icons_art_sissors, "com.callavo.i18n.iconlibrary.icons.art.sissors");
		namesById.append(Drawables.icons_art_brushbig, "com.callavo.i18n.iconlibrary.icons.art.brushbig");
		namesById.append(Drawables.icons_art_image, "com.callavo.i18n.iconlibrary.icons.art.image");
		namesById.append(Drawables.icons_art_ruler, "com.callavo.i18n.iconlibrary.icons.art.ruler");
		namesById.append(Drawables.icons_art_letters, "com.callavo.i18n.iconlibrary.icons.art.letters");
		namesById.append(Drawables.icons_art_paint, "com.callavo.i18n.iconlibrary.icons.art.paint");
		namesById.append(Drawables.icons_art_setsquare, "com.callavo.i18n.iconlibrary.icons.art.setsquare");
		namesById.append(Drawables.icons_art_wand, "com.callavo.i18n.iconlibrary.icons.art.wand");
		// Multimedia ids; Drawables.icons_multimedia_cd maps to ...multimedia.cd while
		// Drawables.icons_hardware_cd above maps to ...hardware.cd, so the id, not the last
		// segment, decides which name comes back.
		namesById.append(Drawables.icons_multimedia_audio, "com.callavo.i18n.iconlibrary.icons.multimedia.audio");
		namesById.append(Drawables.icons_multimedia_audioplayer, "com.callavo.i18n.iconlibrary.icons.multimedia.audioplayer");
		namesById.append(Drawables.icons_multimedia_award, "com.callavo.i18n.iconlibrary.icons.multimedia.award");
		namesById.append(Drawables.icons_multimedia_camcorder, "com.callavo.i18n.iconlibrary.icons.multimedia.camcorder");
		namesById.append(Drawables.icons_multimedia_camera, "com.callavo.i18n.iconlibrary.icons.multimedia.camera");
		namesById.append(Drawables.icons_multimedia_camerafilm, "com.callavo.i18n.iconlibrary.icons.multimedia.camerafilm");
		namesById.append(Drawables.icons_multimedia_cd, "com.callavo.i18n.iconlibrary.icons.multimedia.cd");
		namesById.append(Drawables.icons_multimedia_chair, "com.callavo.i18n.iconlibrary.icons.multimedia.chair");
		namesById.append(Drawables.icons_multimedia_cup, "com.callavo.i18n.iconlibrary.icons.multimedia.cup");
		namesById.append(Drawables.icons_multimedia_director, "com.callavo.i18n.iconlibrary.icons.multimedia.director");
		namesById.append(Drawables.icons_multimedia_film, "com.callavo.i18n.iconlibrary.icons.multimedia.film");
		namesById.append(Drawables.icons_multimedia_headphones, "com.callavo.i18n.iconlibrary.icons.multimedia.headphones");
		namesById.append(Drawables.icons_multimedia_megaphone, "com.callavo.i18n.iconlibrary.icons.multimedia.megaphone");
		namesById.append(Drawables.icons_multimedia_microphone, "com.callavo.i18n.iconlibrary.icons.multimedia.microphone");
		namesById.append(Drawables.icons_multimedia_movieslate, "com.callavo.i18n.iconlibrary.icons.multimedia.movieslate");
		namesById.append(Drawables.icons_multimedia_popcorn, "com.callavo.i18n.iconlibrary.icons.multimedia.popcorn");
		namesById.append(Drawables.icons_multimedia_reel, "com.callavo.i18n.iconlibrary.icons.multimedia.reel");
		namesById.append(Drawables.icons_multimedia_remote, "com.callavo.i18n.iconlibrary.icons.multimedia.remote");
		namesById.append(Drawables.icons_multimedia_satellite, "com.callavo.i18n.iconlibrary.icons.multimedia.satellite");
		namesById.append(Drawables.icons_multimedia_speaker, "com.callavo.i18n.iconlibrary.icons.multimedia.speaker");
		namesById.append(Drawables.icons_multimedia_star, "com.callavo.i18n.iconlibrary.icons.multimedia.star");
		namesById.append(Drawables.icons_multimedia_tv, "com.callavo.i18n.iconlibrary.icons.multimedia.tv");
		namesById.append(Drawables.icons_multimedia_volume, "com.callavo.i18n.iconlibrary.icons.multimedia.volume");
		namesById.append(Drawables.icons_multimedia_volumecontrol, "com.callavo.i18n.iconlibrary.icons.multimedia.volumecontrol");
		namesById.append(Drawables.icons_multimedia_webcam, "com.callavo.i18n.iconlibrary.icons.multimedia.webcam");
		// People ids, male through malesign, with mantie kept as the exact name text used in
		// loadBitmaps.
		namesById.append(Drawables.icons_people_male, "com.callavo.i18n.iconlibrary.icons.people.male");
		namesById.append(Drawables.icons_people_female, "com.callavo.i18n.iconlibrary.icons.people.female");
		namesById.append(Drawables.icons_people_group, "com.callavo.i18n.iconlibrary.icons.people.group");
		namesById.append(Drawables.icons_people_mantie, "com.callavo.i18n.iconlibrary.icons.people.mantie");
		namesById.append(Drawables.icons_people_pair, "com.callavo.i18n.iconlibrary.icons.people.pair");
		namesById.append(Drawables.icons_people_team, "com.callavo.i18n.iconlibrary.icons.people.team");
		namesById.append(Drawables.icons_people_chat, "com.callavo.i18n.iconlibrary.icons.people.chat");
		namesById.append(Drawables.icons_people_addressbook, "com.callavo.i18n.iconlibrary.icons.people.addressbook");
		namesById.append(Drawables.icons_people_childadult, "com.callavo.i18n.iconlibrary.icons.people.childadult");
		namesById.append(Drawables.icons_people_coat, "com.callavo.i18n.iconlibrary.icons.people.coat");
		namesById.append(Drawables.icons_people_contactcard, "com.callavo.i18n.iconlibrary.icons.people.contactcard");
		namesById.append(Drawables.icons_people_femalesign, "com.callavo.i18n.iconlibrary.icons.people.femalesign");
		namesById.append(Drawables.icons_people_graduatefemale, "com.callavo.i18n.iconlibrary.icons.people.graduatefemale");
		namesById.append(Drawables.icons_people_graduatemale, "com.callavo.i18n.iconlibrary.icons.people.graduatemale");
		namesById.append(Drawables.icons_people_malesign, "com.callavo.i18n.iconlibrary.icons.people.malesign");
		// Places ids; Drawables.icons_places_ship gives ...places.ship, and
		// Drawables.icons_transport_ship further down gives ...transport.ship.
		namesById.append(Drawables.icons_places_compass, "com.callavo.i18n.iconlibrary.icons.places.compass");
		namesById.append(Drawables.icons_places_crossroads, "com.callavo.i18n.iconlibrary.icons.places.crossroads");
		namesById.append(Drawables.icons_places_earth, "com.callavo.i18n.iconlibrary.icons.places.earth");
		namesById.append(Drawables.icons_places_food, "com.callavo.i18n.iconlibrary.icons.places.food");
		namesById.append(Drawables.icons_places_highway, "com.callavo.i18n.iconlibrary.icons.places.highway");
		namesById.append(Drawables.icons_places_home, "com.callavo.i18n.iconlibrary.icons.places.home");
		namesById.append(Drawables.icons_places_island, "com.callavo.i18n.iconlibrary.icons.places.island");
		namesById.append(Drawables.icons_places_map, "com.callavo.i18n.iconlibrary.icons.places.map");
		namesById.append(Drawables.icons_places_moon, "com.callavo.i18n.iconlibrary.icons.places.moon");
		namesById.append(Drawables.icons_places_motorway, "com.callavo.i18n.iconlibrary.icons.places.motorway");
		namesById.append(Drawables.icons_places_nature, "com.callavo.i18n.iconlibrary.icons.places.nature");
		namesById.append(Drawables.icons_places_radar, "com.callavo.i18n.iconlibrary.icons.places.radar");
		namesById.append(Drawables.icons_places_rocket, "com.callavo.i18n.iconlibrary.icons.places.rocket");
		namesById.append(Drawables.icons_places_ship, "com.callavo.i18n.iconlibrary.icons.places.ship");
		// Month calendar ids plus calendar_blank, thirteen entries whose names keep the _cal
		// suffix of the loadBitmaps keys; e.g. Drawables.icons_calendar_mar_cal gives
		// ...icons.calendar.mar_cal.
		namesById.append(Drawables.icons_calendar_jan_cal, "com.callavo.i18n.iconlibrary.icons.calendar.jan_cal");
		namesById.append(Drawables.icons_calendar_feb_cal, "com.callavo.i18n.iconlibrary.icons.calendar.feb_cal");
		namesById.append(Drawables.icons_calendar_mar_cal, "com.callavo.i18n.iconlibrary.icons.calendar.mar_cal");
		namesById.append(Drawables.icons_calendar_apr_cal, "com.callavo.i18n.iconlibrary.icons.calendar.apr_cal");
		namesById.append(Drawables.icons_calendar_may_cal, "com.callavo.i18n.iconlibrary.icons.calendar.may_cal");
		namesById.append(Drawables.icons_calendar_jun_cal, "com.callavo.i18n.iconlibrary.icons.calendar.jun_cal");
		namesById.append(Drawables.icons_calendar_jul_cal, "com.callavo.i18n.iconlibrary.icons.calendar.jul_cal");
		namesById.append(Drawables.icons_calendar_aug_cal, "com.callavo.i18n.iconlibrary.icons.calendar.aug_cal");
		namesById.append(Drawables.icons_calendar_sep_cal, "com.callavo.i18n.iconlibrary.icons.calendar.sep_cal");
		namesById.append(Drawables.icons_calendar_oct_cal, "com.callavo.i18n.iconlibrary.icons.calendar.oct_cal");
		namesById.append(Drawables.icons_calendar_nov_cal, "com.callavo.i18n.iconlibrary.icons.calendar.nov_cal");
		namesById.append(Drawables.icons_calendar_dec_cal, "com.callavo.i18n.iconlibrary.icons.calendar.dec_cal");
		namesById.append(Drawables.icons_calendar_calendar_blank, "com.callavo.i18n.iconlibrary.icons.calendar.calendar_blank");
		// Weekday ids map into the calendarweek category, seven names mon_cal through sun_cal,
		// matching the separate segment used for them in loadBitmaps.
		namesById.append(Drawables.icons_calendarweek_mon_cal, "com.callavo.i18n.iconlibrary.icons.calendarweek.mon_cal");
		namesById.append(Drawables.icons_calendarweek_tue_cal, "com.callavo.i18n.iconlibrary.icons.calendarweek.tue_cal");
		namesById.append(Drawables.icons_calendarweek_wed_cal, "com.callavo.i18n.iconlibrary.icons.calendarweek.wed_cal");
		namesById.append(Drawables.icons_calendarweek_thu_cal, "com.callavo.i18n.iconlibrary.icons.calendarweek.thu_cal");
		namesById.append(Drawables.icons_calendarweek_fri_cal, "com.callavo.i18n.iconlibrary.icons.calendarweek.fri_cal");
		namesById.append(Drawables.icons_calendarweek_sat_cal, "com.callavo.i18n.iconlibrary.icons.calendarweek.sat_cal");
		namesById.append(Drawables.icons_calendarweek_sun_cal, "com.callavo.i18n.iconlibrary.icons.calendarweek.sun_cal");
		// Documents ids, the longest run in this method, book through mov; the names for left,
		// right, folder, save and image all carry the documents segment, so they lead to the
		// documents bitmaps and not to same-named icons in other categories.
		namesById.append(Drawables.icons_documents_book, "com.callavo.i18n.iconlibrary.icons.documents.book");
		namesById.append(Drawables.icons_documents_checklist, "com.callavo.i18n.iconlibrary.icons.documents.checklist");
		namesById.append(Drawables.icons_documents_clipboard, "com.callavo.i18n.iconlibrary.icons.documents.clipboard");
		namesById.append(Drawables.icons_documents_column, "com.callavo.i18n.iconlibrary.icons.documents.column");
		namesById.append(Drawables.icons_documents_mail, "com.callavo.i18n.iconlibrary.icons.documents.mail");
		namesById.append(Drawables.icons_documents_notepad, "com.callavo.i18n.iconlibrary.icons.documents.notepad");
		namesById.append(Drawables.icons_documents_picture, "com.callavo.i18n.iconlibrary.icons.documents.picture");
		namesById.append(Drawables.icons_documents_report, "com.callavo.i18n.iconlibrary.icons.documents.report");
		namesById.append(Drawables.icons_documents_spreadsheet, "com.callavo.i18n.iconlibrary.icons.documents.spreadsheet");
		namesById.append(Drawables.icons_documents_alphabet, "com.callavo.i18n.iconlibrary.icons.documents.alphabet");
		namesById.append(Drawables.icons_documents_books, "com.callavo.i18n.iconlibrary.icons.documents.books");
		namesById.append(Drawables.icons_documents_left, "com.callavo.i18n.iconlibrary.icons.documents.left");
		namesById.append(Drawables.icons_documents_centre, "com.callavo.i18n.iconlibrary.icons.documents.centre");
		namesById.append(Drawables.icons_documents_right, "com.callavo.i18n.iconlibrary.icons.documents.right");
		namesById.append(Drawables.icons_documents_contacts, "com.callavo.i18n.iconlibrary.icons.documents.contacts");
		namesById.append(Drawables.icons_documents_filter, "com.callavo.i18n.iconlibrary.icons.documents.filter");
		namesById.append(Drawables.icons_documents_folder, "com.callavo.i18n.iconlibrary.icons.documents.folder");
		namesById.append(Drawables.icons_documents_image, "com.callavo.i18n.iconlibrary.icons.documents.image");
		namesById.append(Drawables.icons_documents_inbox, "com.callavo.i18n.iconlibrary.icons.documents.inbox");
		namesById.append(Drawables.icons_documents_letter, "com.callavo.i18n.iconlibrary.icons.documents.letter");
		namesById.append(Drawables.icons_documents_mailmultimple, "com.callavo.i18n.iconlibrary.icons.documents.mailmultimple");
		namesById.append(Drawables.icons_documents_mailreceive, "com.callavo.i18n.iconlibrary.icons.documents.mailreceive");
		namesById.append(Drawables.icons_documents_mailsend, "com.callavo.i18n.iconlibrary.icons.documents.mailsend");
		namesById.append(Drawables.icons_documents_mailwrite, "com.callavo.i18n.iconlibrary.icons.documents.mailwrite");
		namesById.append(Drawables.icons_documents_music, "com.callavo.i18n.iconlibrary.icons.documents.music");
		namesById.append(Drawables.icons_documents_newspaper, "com.callavo.i18n.iconlibrary.icons.documents.newspaper");
		namesById.append(Drawables.icons_documents_paperclip, "com.callavo.i18n.iconlibrary.icons.documents.paperclip");
		namesById.append(Drawables.icons_documents_rss, "com.callavo.i18n.iconlibrary.icons.documents.rss");
		namesById.append(Drawables.icons_documents_save, "com.callavo.i18n.iconlibrary.icons.documents.save");
		namesById.append(Drawables.icons_documents_scroll, "com.callavo.i18n.iconlibrary.icons.documents.scroll");
		namesById.append(Drawables.icons_documents_search, "com.callavo.i18n.iconlibrary.icons.documents.search");
		namesById.append(Drawables.icons_documents_spellchecker, "com.callavo.i18n.iconlibrary.icons.documents.spellchecker");
		namesById.append(Drawables.icons_documents_text, "com.callavo.i18n.iconlibrary.icons.documents.text");
		namesById.append(Drawables.icons_documents_css, "com.callavo.i18n.iconlibrary.icons.documents.css");
		namesById.append(Drawables.icons_documents_doc, "com.callavo.i18n.iconlibrary.icons.documents.doc");
		namesById.append(Drawables.icons_documents_html, "com.callavo.i18n.iconlibrary.icons.documents.html");
		namesById.append(Drawables.icons_documents_pdf, "com.callavo.i18n.iconlibrary.icons.documents.pdf");
		namesById.append(Drawables.icons_documents_ppt, "com.callavo.i18n.iconlibrary.icons.documents.ppt");
		namesById.append(Drawables.icons_documents_jpg, "com.callavo.i18n.iconlibrary.icons.documents.jpg");
		namesById.append(Drawables.icons_documents_png, "com.callavo.i18n.iconlibrary.icons.documents.png");
		namesById.append(Drawables.icons_documents_svg, "com.callavo.i18n.iconlibrary.icons.documents.svg");
		namesById.append(Drawables.icons_documents_mp3, "com.callavo.i18n.iconlibrary.icons.documents.mp3");
		namesById.append(Drawables.icons_documents_wav, "com.callavo.i18n.iconlibrary.icons.documents.wav");
		namesById.append(Drawables.icons_documents_mov, "com.callavo.i18n.iconlibrary.icons.documents.mov");
		// Transport ids, ambulance through van, each mapped to a transport name whose bitmap was
		// decoded from the same icons_transport_ drawable.
		namesById.append(Drawables.icons_transport_ambulance, "com.callavo.i18n.iconlibrary.icons.transport.ambulance");
		namesById.append(Drawables.icons_transport_bicycle, "com.callavo.i18n.iconlibrary.icons.transport.bicycle");
		namesById.append(Drawables.icons_transport_bus, "com.callavo.i18n.iconlibrary.icons.transport.bus");
		namesById.append(Drawables.icons_transport_campervan, "com.callavo.i18n.iconlibrary.icons.transport.campervan");
		namesById.append(Drawables.icons_transport_car, "com.callavo.i18n.iconlibrary.icons.transport.car");
		namesById.append(Drawables.icons_transport_doubledecker, "com.callavo.i18n.iconlibrary.icons.transport.doubledecker");
		namesById.append(Drawables.icons_transport_fireengine, "com.callavo.i18n.iconlibrary.icons.transport.fireengine");
		namesById.append(Drawables.icons_transport_lorry, "com.callavo.i18n.iconlibrary.icons.transport.lorry");
		namesById.append(Drawables.icons_transport_motorbike, "com.callavo.i18n.iconlibrary.icons.transport.motorbike");
		namesById.append(Drawables.icons_transport_petrol, "com.callavo.i18n.iconlibrary.icons.transport.petrol");
		namesById.append(Drawables.icons_transport_plane, "com.callavo.i18n.iconlibrary.icons.transport.plane");
		namesById.append(Drawables.icons_transport_police, "com.callavo.i18n.iconlibrary.icons.transport.police");
		namesById.append(Drawables.icons_transport_ship, "com.callavo.i18n.iconlibrary.icons.transport.ship");
		namesById.append(Drawables.icons_transport_taxi, "com.callavo.i18n.iconlibrary.icons.transport.taxi");
		namesById.append(Drawables.icons_transport_tractor, "com.callavo.i18n.iconlibrary.icons.transport.tractor");
		namesById.append(Drawables.icons_transport_tram, "com.callavo.i18n.iconlibrary.icons.transport.tram");
		namesById.append(Drawables.icons_transport_truck, "com.callavo.i18n.iconlibrary.icons.transport.truck");
		namesById.append(Drawables.icons_transport_van, "com.callavo.i18n.iconlibrary.icons.transport.van");
		// Weather ids, the last category, in the same order as in loadBitmaps.
		namesById.append(Drawables.icons_weather_sunny, "com.callavo.i18n.iconlibrary.icons.weather.sunny");
		namesById.append(Drawables.icons_weather_cloud, "com.callavo.i18n.iconlibrary.icons.weather.cloud");
		namesById.append(Drawables.icons_weather_lightning, "com.callavo.i18n.iconlibrary.icons.weather.lightning");
		namesById.append(Drawables.icons_weather_rain, "com.callavo.i18n.iconlibrary.icons.weather.rain");
		namesById.append(Drawables.icons_weather_showers, "com.callavo.i18n.iconlibrary.icons.weather.showers");
		namesById.append(Drawables.icons_weather_sleet, "com.callavo.i18n.iconlibrary.icons.weather.sleet");
		namesById.append(Drawables.icons_weather_snow, "com.callavo.i18n.iconlibrary.icons.weather.snow");
		namesById.append(Drawables.icons_weather_tornado, "com.callavo.i18n.iconlibrary.icons.weather.tornado");
		namesById.append(Drawables.icons_weather_umbrella, "com.callavo.i18n.iconlibrary.icons.weather.umbrella");
		// Final entry; after it namesById holds one name per appended id. No special key such as
		// "default", "collapsed" or the gaia cell names is ever stored here, so getIconName never
		// returns any of them.
		namesById.append(Drawables.icons_weather_whirlwind, "com.callavo.i18n.iconlibrary.icons.weather.whirlwind");
	}
}
