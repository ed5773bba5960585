/*
 * Holds named int constants for fast-scroll, compat button, item-touch-helper and notification
 * measurements, read as plain static fields.
 */
package s0;

public final class a_2 {

    /**
     * Each field is a compile-time constant, so classes that read it get the value copied in when
     * they are compiled. Changing a value here does not reach code already compiled against the
     * old one.
     */
    public static final int fastscroll_default_thickness = 2131099752;

    public static final int fastscroll_margin = 2131099753;

    public static final int fastscroll_minimum_range = 2131099754;

    /**
     * This group runs consecutively from 2131099742 to 2131099748, below the fast-scroll values
     * above, so declaration order does not follow value order.
     */
    public static final int compat_button_inset_horizontal_material = 2131099742;
    public static final int compat_button_inset_vertical_material = 2131099743;
    public static final int compat_button_padding_horizontal_material = 2131099744;
    public static final int compat_button_padding_vertical_material = 2131099745;
    public static final int compat_control_corner_material = 2131099746;
    public static final int compat_notification_large_icon_max_height = 2131099747;
    public static final int compat_notification_large_icon_max_width = 2131099748;
    /**
     * The three item-touch-helper values are consecutive, from 2131099764 to 2131099766.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099764;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131099765;
    public static final int item_touch_helper_swipe_escape_velocity = 2131099766;
    /**
     * The notification values run consecutively from 2131099775 to 2131099789, one per field
     * across all fifteen fields.
     */
    public static final int notification_action_icon_size = 2131099775;
    public static final int notification_action_text_size = 2131099776;
    public static final int notification_big_circle_margin = 2131099777;
    public static final int notification_content_margin_start = 2131099778;
    public static final int notification_large_icon_height = 2131099779;
    public static final int notification_large_icon_width = 2131099780;
    public static final int notification_main_column_padding_top = 2131099781;
    public static final int notification_media_narrow_margin = 2131099782;
    public static final int notification_right_icon_size = 2131099783;
    public static final int notification_right_side_padding_top = 2131099784;
    public static final int notification_small_icon_background_padding = 2131099785;
    public static final int notification_small_icon_size_as_large = 2131099786;
    public static final int notification_subtext_size = 2131099787;
    public static final int notification_top_pad = 2131099788;
    public static final int notification_top_pad_large_text = 2131099789;
}
