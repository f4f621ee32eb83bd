/*
 * Builds the player's StartupActivity, whose onCreate lists the installed apps that carry
 * com.maxmpz.PowerampSkins meta-data. It reads their skin arrays, wraps the first skin's package
 * context in that skin's style and inflates activity_player_ui under it. The tests read this
 * package's resources through that themed context. They check the skin listing, that the theme
 * resolves its attributes, what the widget styles give, and that every layout inflates with its
 * ids.
 */
package com.lanvobex.poweramp.skins.limegreenmetal1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import com.maxmpz.audioplayer.StartupActivity;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The skin's jobs as the player stand-in reaches them. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	/**
	 * Field initializers run in order, so the player is built before its skinContext is read. When
	 * no skin is found skinContext stays null, and the next line's getResources() makes every test
	 * fail while the test object is being built.
	 */
	private final StartupActivity player = Robolectric.buildActivity(StartupActivity.class).setup().get();
	private final Context skin = player.skinContext;
	private final Resources res = skin.getResources();

	@Test
	public void playerFindsThisSkin() {
		// A size of 1 means this package's poweramp_skins array has one entry and no other skin
		// package is installed.
		assertEquals(1, player.skins.size());
		StartupActivity.Skin found = player.skins.get(0);
		assertEquals(R.class.getPackageName(), found.packageName);
		assertEquals(R.style.ClassicSkin, found.style);
		assertEquals(res.getString(R.string.app_name), found.name);
		assertEquals("lanvobex", found.author);
		// StartupActivity indexes names[i] and authors[i] for each i below styles.length(). These
		// two checks keep the three arrays the same length.
		TypedArray styles = res.obtainTypedArray(R.array.poweramp_skins);
		assertEquals(styles.length(), res.getStringArray(R.array.poweramp_skin_names).length);
		assertEquals(styles.length(), res.getStringArray(R.array.poweramp_skin_authors).length);
	}

	@Test
	public void skinThemeResolvesEveryMyThemeAttrAndItsTextStyles() {
		// With no style argument the attributes are resolved against the skin context's theme,
		// which is the ClassicSkin style. getResourceId gives 0 for an attribute the theme leaves
		// unset, and the failure message names that attribute.
		TypedArray theme = skin.obtainStyledAttributes(R.styleable.MyTheme);
		for (int i = 0; i < R.styleable.MyTheme.length; i++)
			assertNotEquals(res.getResourceEntryName(R.styleable.MyTheme[i]), 0, theme.getResourceId(i, 0));
		// The Text1 attribute holds a style id; reading TextProps from that style gives its size
		// and colour, which are compared with the dimen and color resources directly.
		TypedArray text1 = skin.obtainStyledAttributes(theme.getResourceId(R.styleable.MyTheme_Text1, 0), R.styleable.TextProps);
		assertEquals(res.getDimensionPixelSize(R.dimen.Text1_size), text1.getDimensionPixelSize(R.styleable.TextProps_android_textSize, 0));
		assertEquals(res.getColor(R.color.matte_text_color_1, null), text1.getColor(R.styleable.TextProps_android_textColor, 0));
		// a SmallLabelText_ style takes its size from its parent and has its own colour
		TypedArray bass = skin.obtainStyledAttributes(theme.getResourceId(R.styleable.MyTheme_SmallLabelText_bass, 0), R.styleable.TextProps);
		assertEquals(res.getDimensionPixelSize(R.dimen.SmallLabelText_size), bass.getDimensionPixelSize(R.styleable.TextProps_android_textSize, 0));
		assertEquals(res.getColor(R.color.SmallLabelText_bass, null), bass.getColor(R.styleable.TextProps_android_textColor, 0));
	}

	@Test
	public void widgetStylesGiveTheirAttrs() {
		// With no attribute set and defStyleAttr 0, the values come only from the style resource
		// passed last, as for a view with no XML attributes.
		TypedArray frs = skin.obtainStyledAttributes(null, R.styleable.FrequencyResponseScroller, 0, R.style.Classic_FrequencyResponseScroller);
		assertEquals(R.drawable.matte_eq_selection_selector, frs.getResourceId(R.styleable.FrequencyResponseScroller_selectionDrawable, 0));
		assertEquals(res.getColor(R.color.FrequencyResponseScroller_line_glow, null), frs.getColor(R.styleable.FrequencyResponseScroller_glowColor, 0));
		assertEquals(res.getDimensionPixelSize(R.dimen.frs_lineWidth), frs.getDimensionPixelSize(R.styleable.FrequencyResponseScroller_lineWidth, 0));
		// Here the values come from whatever style the skin theme sets for InDeckFRS; if the theme
		// sets none, getBoolean returns its default false and the check fails.
		TypedArray inDeck = skin.obtainStyledAttributes(null, R.styleable.FrequencyResponseScroller, R.attr.InDeckFRS, 0);
		assertTrue(inDeck.getBoolean(R.styleable.FrequencyResponseScroller_miniMode, false));
		assertEquals(res.getColor(R.color.InDeckFRS_line, null), inDeck.getColor(R.styleable.FrequencyResponseScroller_lineColor, 0));
		TypedArray knob = skin.obtainStyledAttributes(null, R.styleable.RoundKnob, 0, R.style.Matte_RoundKnob);
		assertEquals(R.drawable.matte_round_knob_indicator, knob.getResourceId(R.styleable.RoundKnob_indicator, 0));
		// The same QuickMenuPopup2 styleable is read through two theme attributes, QuickMenuPopup2
		// here and QuickOptionsMenu2 below, so each can point to its own style.
		TypedArray popup = skin.obtainStyledAttributes(null, R.styleable.QuickMenuPopup2, R.attr.QuickMenuPopup2, 0);
		assertEquals(R.drawable.matte_quickmenupopup2_bg, popup.getResourceId(R.styleable.QuickMenuPopup2_background, 0));
		// The animation attribute holds a style id, not an animation; assertAnims checks the
		// window animations inside that style.
		assertAnims(popup.getResourceId(R.styleable.QuickMenuPopup2_aboveAnimation, 0), R.anim.grow_fade_in_from_bottom, R.anim.shrink_fade_out_from_bottom);
		assertAnims(popup.getResourceId(R.styleable.QuickMenuPopup2_belowAnimation, 0), R.anim.grow_fade_in, R.anim.shrink_fade_out);
		TypedArray options = skin.obtainStyledAttributes(null, R.styleable.QuickMenuPopup2, R.attr.QuickOptionsMenu2, 0);
		assertEquals(R.drawable.matte_options_qm_bg, options.getResourceId(R.styleable.QuickMenuPopup2_background, 0));
		assertAnims(options.getResourceId(R.styleable.QuickMenuPopup2_optionsAnimation, 0), R.anim.options_panel_enter, R.anim.options_panel_exit);
		TypedArray table = skin.obtainStyledAttributes(null, R.styleable.DivTableLayout, R.attr.DivTableLayout, 0);
		// Index 0 is the first attribute of the DivTableLayout styleable.
		assertEquals(R.drawable.matte_menu_v_divider, table.getResourceId(0, 0));
		TypedArray row = skin.obtainStyledAttributes(null, R.styleable.DivTableRow, R.attr.DivTableRow, 0);
		assertEquals(R.drawable.matte_menu_h_divider, row.getResourceId(0, 0));
	}

	/**
	 * The TypedArray indexes follow the order of the array passed in: 0 is the enter animation and
	 * 1 is the exit animation. The failure message names the style.
	 */
	private void assertAnims(int style, int enter, int exit) {
		TypedArray a = skin.obtainStyledAttributes(style, new int[] {android.R.attr.windowEnterAnimation, android.R.attr.windowExitAnimation});
		assertEquals(res.getResourceEntryName(style), enter, a.getResourceId(0, 0));
		assertEquals(res.getResourceEntryName(style), exit, a.getResourceId(1, 0));
	}

	@Test
	public void everyLayoutInflatesUnderTheSkinThemeWithItsIds() {
		// Layouts that hold the same views share one id list.
		int[] deckButtons = {R.id.rw_button, R.id.play_button, R.id.ff_button};
		int[] eqButtons = {R.id.htc_button, R.id.htc_button_div, R.id.dhd_button, R.id.dhd_button_div, R.id.beats_button, R.id.beats_button_div,
			R.id.srs_button, R.id.srs_button_div};
		// Map.ofEntries throws on a duplicate key, so each layout can appear only once.
		Map<Integer, int[]> layouts = Map.ofEntries(
			Map.entry(R.layout.aaa_panels, new int[] {R.id.top_perm_panel, R.id.perm_equ_icon, R.id.perm_tone_icon, R.id.deck_album_art,
				R.id.action_bar_bg, R.id.top_panel, R.id.panel_equ, R.id.frs_layout, R.id.frequency_response_scroller, R.id.preset_label,
				R.id.panel_tone, R.id.perm_panel, R.id.perm_repeat_icon, R.id.perm_rating_visible, R.id.perm_rating_transparent,
				R.id.perm_shuffle_icon, R.id.bottom_bg, R.id.bottom_panel, R.id.panel_repeat, R.id.rating, R.id.panel_shuffle}),
			Map.entry(R.layout.activity_eq, eqButtons),
			Map.entry(R.layout.activity_info, new int[] {R.id.scrollview, R.id.icon, R.id.title, R.id.msg1, R.id.button1}),
			Map.entry(R.layout.activity_lock_screen, new int[] {R.id.right_col, R.id.buttons_panel, R.id.play_button}),
			Map.entry(R.layout.activity_player_ui, new int[] {R.id.layout1, R.id.top_panel, R.id.perm_panel, R.id.play_button}),
			Map.entry(R.layout.buttons_panel, deckButtons),
			Map.entry(R.layout.deck_controls_hor, deckButtons),
			Map.entry(R.layout.deck_controls_reduced, deckButtons),
			Map.entry(R.layout.eq_fx_buttons, eqButtons),
			Map.entry(R.layout.list_media_scan_in_progress, new int[] {R.id.media_scan, R.id.round_progress_bar, R.id.progress_text, R.id.progress_bar}),
			Map.entry(R.layout.lock_screen_clock, new int[0]),
			Map.entry(R.layout.lock_screen_unlock, new int[0]),
			Map.entry(R.layout.perm_rating_transparent, new int[] {R.id.perm_rating}),
			Map.entry(R.layout.perm_rating_visible, new int[] {R.id.perm_rating}));
		// Comparing the map's size with the number of R.layout fields means a new layout resource
		// without an entry here fails the test.
		assertEquals(R.layout.class.getFields().length, layouts.size());
		layouts.forEach((layout, ids) -> {
			// Inflating through the skin context resolves the layout's theme references against
			// the skin's style. A null root means no parent layout params are applied.
			View root = LayoutInflater.from(skin).inflate(layout, null);
			// Layouts with an empty id list are only checked to inflate without throwing.
			for (int id : ids)
				assertNotNull(res.getResourceEntryName(layout) + " holds " + res.getResourceEntryName(id), root.findViewById(id));
		});
	}
}
