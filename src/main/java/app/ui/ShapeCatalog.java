/*
 * Fixed table of recognisable shapes. Each shape is a digit string wrapped in a RotationSequence
 * and paired with the string resource id of the achievement it unlocks. Several shapes appear more
 * than once with different strings, so distinct sequences map to one achievement.
 */
package app.ui;

import com.melrifen.dotfight.R;

public class ShapeCatalog {

    /**
     * Pairs one shape's precomputed rotations with its achievement id. Only the sequence and
     * achievement are kept on the entry.
     */
    public static class ShapeEntry {
        /**
         * Built once when the catalog is constructed, holding one rotation per character of the
         * shape's string.
         */
        public RotationSequence sequence;
        /**
         * String resource id of the shape's achievement. It is shared by several entries: three
         * hourglass, four fish, three arrow tip and two cat sequences each use one id per shape.
         */
        public int achievement;

        public ShapeEntry(RotationSequence sequence, int shapeName, int achievement) {
            this.sequence = sequence;
            this.achievement = achievement;
        }
    }

    /**
     * This is an instance field, so each ShapeCatalog builds its own entries and rotation arrays
     * when it is created. Each rotation is one character shorter than its input. For example
     * "313131" gives six rotations of length five, starting with "31313" and then "13131". The
     * input strings range from six to eighteen characters.
     */
    public final ShapeEntry[] shapes = {
            new ShapeEntry(new RotationSequence("323232323232"), R.string.shape_the_hex, R.string.achievement_the_hex),
            new ShapeEntry(new RotationSequence("333133313331"), R.string.shape_bigger_triangle, R.string.achievement_bigger_triangle),
            new ShapeEntry(new RotationSequence("333331333331333331"), R.string.shape_bermuda_triangle, R.string.achievement_bermuda_triangle),
            new ShapeEntry(new RotationSequence("332332332332332332"), R.string.shape_mega_dot, R.string.achievement_mega_dot),
            new ShapeEntry(new RotationSequence("333313333133331"), R.string.shape_huge_triangle, R.string.achievement_huge_triangle),
            new ShapeEntry(new RotationSequence("252525252525"), R.string.shape_star, R.string.achievement_star),
            new ShapeEntry(new RotationSequence("25254345"), R.string.shape_ship, R.string.achievement_ship),
            new ShapeEntry(new RotationSequence("31413141"), R.string.shape_shard, R.string.achievement_shard),
            new ShapeEntry(new RotationSequence("331331331"), R.string.shape_big_triangle, R.string.achievement_big_triangle),
            new ShapeEntry(new RotationSequence("3222422232"), R.string.shape_heart, R.string.achievement_heart),
            new ShapeEntry(new RotationSequence("2322331332"), R.string.shape_jewel, R.string.achievement_jewel),
            new ShapeEntry(new RotationSequence("31323132"), R.string.shape_diamond, R.string.achievement_diamond),
            new ShapeEntry(new RotationSequence("2223132"), R.string.shape_gem, R.string.achievement_gem),
            new ShapeEntry(new RotationSequence("32223141"), R.string.shape_cat, R.string.achievement_cat),
            new ShapeEntry(new RotationSequence("25344435"), R.string.shape_cat, R.string.achievement_cat),
            new ShapeEntry(new RotationSequence("313131"), R.string.shape_triangle, R.string.achievement_triangle),
            new ShapeEntry(new RotationSequence("311355"), R.string.shape_hourglass, R.string.achievement_hourglass),
            new ShapeEntry(new RotationSequence("114114"), R.string.shape_hourglass, R.string.achievement_hourglass),
            new ShapeEntry(new RotationSequence("255255"), R.string.shape_hourglass, R.string.achievement_hourglass),
            new ShapeEntry(new RotationSequence("3113454"), R.string.shape_fish, R.string.achievement_fish),
            new ShapeEntry(new RotationSequence("3212355"), R.string.shape_fish, R.string.achievement_fish),
            new ShapeEntry(new RotationSequence("2411421"), R.string.shape_fish, R.string.achievement_fish),
            new ShapeEntry(new RotationSequence("2454254"), R.string.shape_fish, R.string.achievement_fish),
            new ShapeEntry(new RotationSequence("222222"), R.string.shape_circle, R.string.achievement_circle),
            new ShapeEntry(new RotationSequence("242424"), R.string.shape_saw, R.string.achievement_saw),
            new ShapeEntry(new RotationSequence("333333"), R.string.shape_line, R.string.achievement_line),
            new ShapeEntry(new RotationSequence("222140"), R.string.shape_arrow_tip, R.string.achievement_arrow_tip),
            new ShapeEntry(new RotationSequence("254445"), R.string.shape_arrow_tip, R.string.achievement_arrow_tip),
            new ShapeEntry(new RotationSequence("221412"), R.string.shape_arrow_tip, R.string.achievement_arrow_tip),
    };

}
