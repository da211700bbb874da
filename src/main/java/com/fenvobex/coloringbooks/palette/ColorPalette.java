/*
 * Builds every palette at class load from space-separated hex codes, then derives a matching list
 * of dark marks for each palette, index by index. The colour panel reads a palette and its marks
 * list together, so the two lists always have the same length and order. The mark is decided by
 * integer luma computed from each code.
 */
package com.fenvobex.coloringbooks.palette;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The ten palettes of the colour panel, in page order: "#RRGGBB" colours and, per colour, whether
 * it gets the white frame (dark colours, which would vanish on the dark panel). Page 1 (flat) has
 * 90 colours, every other page 26.
 */
public class ColorPalette {

    /**
     * 26 codes; every palette but flatColors has this count.
     */
    public static final List<String> basicColors = colors(
            "#000000 #FFFFFF #808080 #FF0000 #FF8000 #FFFF00 #80FF00 #00FF00 #00FF80 #00FFFF "
            + "#0080FF #0000FF #8000FF #FF00FF #FF0080 #800000 #804000 #808000 #008000 #008080 "
            + "#000080 #400080 #800080 #C0C0C0 #FFC0CB #F5DEB3");

    /**
     * 90 codes, nine strings of ten each.
     */
    public static final List<String> flatColors = colors(
            "#FFB2B2 #FF7373 #F23030 #C71414 #940F0F #610A0A #FFD1B2 #FFAB73 #F27E30 #C75B14 "
            + "#94440F #612D0A #FFF0B2 #FFE373 #F2CB30 #C7A314 #94790F #614F0A #F0FFB2 #E3FF73 "
            + "#CBF230 #A3C714 #79940F #4F610A #D1FFB2 #ABFF73 #7EF230 #5BC714 #44940F #2D610A "
            + "#B2FFB2 #73FF73 #30F230 #14C714 #0F940F #0A610A #B2FFD1 #73FFAB #30F27E #14C75B "
            + "#0F9444 #0A612D #B2FFF0 #73FFE3 #30F2CB #14C7A3 #0F9479 #0A614F #B2F0FF #73E3FF "
            + "#30CBF2 #14A3C7 #0F7994 #0A4F61 #B2D1FF #73ABFF #307EF2 #145BC7 #0F4494 #0A2D61 "
            + "#B2B2FF #7373FF #3030F2 #1414C7 #0F0F94 #0A0A61 #D1B2FF #AB73FF #7E30F2 #5B14C7 "
            + "#440F94 #2D0A61 #F0B2FF #E373FF #CB30F2 #A314C7 #790F94 #4F0A61 #FFB2F0 #FF73E3 "
            + "#F230CB #C714A3 #940F79 #610A4F #FFB2D1 #FF73AB #F2307E #C7145B #940F44 #610A2D");

    public static final List<String> stoneColors = colors(
            "#F2EFE9 #E6E2DB #DBD6CD #CFC9BE #C4BDB0 #B8B0A2 #ACA497 #A0998C #958D81 #898276 "
            + "#7D766B #736E66 #696661 #5E5E5C #545657 #4A4E52 #575452 #645B53 #726153 #7F6854 "
            + "#8C6E54 #79614C #655344 #52463B #3E3833 #2B2B2B");

    public static final List<String> intoDreamsColors = colors(
            "#FDE2FF #F1D8F9 #E6CEF3 #DAC5ED #CFBBE7 #C3B1E1 #B4A4DF #A697DD #9789DA #897CD8 "
            + "#7A6FD6 #6D62C8 #6155BA #5449AB #483C9D #3B2F8F #4E4FA2 #616FB4 #7490C7 #87B0D9 "
            + "#9AD0EC #A8D8EF #B6E0F2 #C4E7F4 #D2EFF7 #E0F7FA");

    public static final List<String> ancientColors = colors(
            "#F4E1B5 #EFD5A3 #E9C991 #E4BC7F #DEB06D #D9A45B #CE9452 #C28349 #B7733F #AB6236 "
            + "#A0522D #954E2C #8B4A2A #804629 #764227 #6B3E26 #72512D #796335 #81763C #888844 "
            + "#8F9B4B #7C8341 #696B37 #55542C #423C22 #2F2418");

    public static final List<String> flowersColors = colors(
            "#FFF1F5 #FFDBE4 #FFC6D4 #FFB0C3 #FF9BB3 #FF85A2 #F7728E #EF5F7A #E74C65 #DF3951 "
            + "#D7263D #DE4634 #E5672A #EB8721 #F2A817 #F9C80E #E0C81B #C7C828 #ADC936 #94C943 "
            + "#7BC950 #78A257 #747B5E #715364 #6D2C6B #6A0572");

    public static final List<String> beachColors = colors(
            "#FFF6D9 #FCEFCD #FAE8C0 #F7E2B4 #F5DBA7 #F2D49B #F0CB95 #EEC28F #ECBA88 #EAB182 "
            + "#E8A87C #C3AE88 #9EB393 #78B99F #53BEAA #2EC4B6 #2AB2B3 #26A1B0 #238FAE #1F7EAB "
            + "#1B6CA8 #185E94 #155080 #11416D #0E3359 #0B2545");

    public static final List<String> metalColors = colors(
            "#F5F5F5 #EAEBED #DFE2E5 #D5D8DC #CACFD4 #BFC5CC #AFB6BF #9FA7B2 #8E99A5 #7E8A98 "
            + "#6E7B8B #7D7979 #8C7868 #9A7656 #A97545 #B87333 #BE7F34 #C38B35 #C99735 #CEA336 "
            + "#D4AF37 #AF9233 #8A752F #66592C #413C28 #1C1F24");

    public static final List<String> brokenGlassColors = colors(
            "#E0FFFF #B3F1FB #86E2F7 #5AD4F3 #2DC5EF #00B7EB #03A3E1 #068FD7 #097ACE #0C66C4 "
            + "#0F52BA #1C6AAD #2981A0 #369992 #43B085 #50C878 #6DA373 #8A7F6E #A65A69 #C33664 "
            + "#E0115F #C20E66 #A40A6D #870774 #69037B #4B0082");

    public static final List<String> sunsetColors = colors(
            "#FFE8A3 #FEDA8F #FDCB7B #FBBD67 #FAAE53 #F9A03F #F8973B #F78E37 #F58434 #F47B30 "
            + "#F3722C #ED632B #E7542A #E2462A #DC3729 #D62828 #CB304C #BF3770 #B43F95 #A846B9 "
            + "#9D4EDD #853EBF #6D2FA1 #541F82 #3C1064 #240046");

    /**
     * Each marks list is built from its palette right after it, so marks.get(i) always describes
     * colors.get(i).
     */
    public static final List<Boolean> basicMarks = marks(basicColors);
    public static final List<Boolean> flatMarks = marks(flatColors);
    public static final List<Boolean> stoneMarks = marks(stoneColors);
    public static final List<Boolean> intoDreamsMarks = marks(intoDreamsColors);
    public static final List<Boolean> ancientMarks = marks(ancientColors);
    public static final List<Boolean> flowersMarks = marks(flowersColors);
    public static final List<Boolean> beachMarks = marks(beachColors);
    public static final List<Boolean> metalMarks = marks(metalColors);
    public static final List<Boolean> brokenGlassMarks = marks(brokenGlassColors);
    public static final List<Boolean> sunsetMarks = marks(sunsetColors);

    /**
     * Splits on single spaces, so a doubled space would produce an empty code that marks cannot
     * parse. Arrays.asList gives a fixed-size list: set works, while add and remove throw.
     */
    private static List<String> colors(String codes) {
        return Arrays.asList(codes.split(" "));
    }

    private static List<Boolean> marks(List<String> colors) {
        List<Boolean> marks = new ArrayList<>();
        for (String code : colors) {
            // substring(1) drops the leading '#', and the six hex digits parse as a 24-bit
            // 0xRRGGBB value.
            int rgb = Integer.parseInt(code.substring(1), 16);
            // Red needs no mask because the value has only 24 bits; the weights 299/587/114 over
            // 1000 are the common luma weights, and integer division truncates. Example: #808080
            // gives 128*1000/1000 = 128, while #000080 gives 128*114/1000 = 14.
            int luma = ((rgb >> 16) * 299 + (rgb >> 8 & 0xFF) * 587 + (rgb & 0xFF) * 114) / 1000;
            // Luma runs 0..255, and only values below 64 are marked, so #000080 (14) is marked and
            // #808080 (128) is not.
            marks.add(luma < 64);
        }
        return marks;
    }
}
