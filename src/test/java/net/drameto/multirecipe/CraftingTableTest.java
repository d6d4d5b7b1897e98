/*
 * End-to-end tests that run the test launcher on the example pack, drive one crafting-table
 * session by text commands and compare the printed transcript. play places oak planks, which match
 * both the button and the pressure plate, and drops the two result lines that opening and this
 * step print.
 */
package net.drameto.multirecipe;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;

import net.fabricmc.loader.Launcher;
import org.junit.jupiter.api.Test;

/** The loader stand-in applies the mixins and runs a session at a crafting table. */
class CraftingTableTest {
    private static final String BUTTON = "result: minecraft:oak_button x1\n";
    private static final String PLATE = "result: minecraft:oak_pressure_plate x2\n";
    private static final String EMPTY = "result: empty\n";
    /**
     * The toggle is drawn 152,63 from the screen corner, which the container screen's init puts at
     * 112,67, as (400-176)/2 and (300-166)/2.
     */
    private static final String TOGGLE = "sprite multirecipe:widget/button 264,130 16x16\n";
    private static final String CONSUMED = "click consumed\n";
    private static final String NOT_CONSUMED = "click not consumed\n";
    /**
     * Clicks the toggle, then 300,145 inside the second dropdown row, which the dropdown test
     * draws at 289,138 25x25 with the pressure plate.
     */
    private static final String CHOOSE_PLATE = "click 264 130\nclick 300 145\n";

    private static String run(String argument, String commands) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Launcher.launch(argument, new BufferedReader(new StringReader(commands)), new PrintStream(out, true));
        return out.toString();
    }

    private static String play(String commands) throws Exception {
        // The cut is by length only, so it assumes those two lines are EMPTY then BUTTON.
        return run("stubs/example-pack", "grid oak_planks\n" + commands).substring(EMPTY.length() + BUTTON.length());
    }

    @Test
    void lookupSendsTheMatchesThatTheClientStartKeepsAndShowsTheToggleOnlyForSeveral() throws Exception {
        // Two matches draw the toggle; the single log match draws nothing.
        assertEquals(TOGGLE + BUTTON + "result: minecraft:oak_planks x4\nresult: minecraft:oak_planks x4\n" + EMPTY,
                play("frame 0 0\ngrid oak_log\nframe 0 0\ngrid\n"));
    }

    @Test
    void choosingAnOptionReachesTheReceiverThatTheModStartRegistersAndIsKept() throws Exception {
        assertEquals(CONSUMED + BUTTON + CONSUMED + PLATE + PLATE, play(CHOOSE_PLATE + "grid oak_planks\n"));
    }

    @Test
    void choiceThatNoLongerMatchesIsReplacedAndAnEmptyOrUnmatchedGridDropsItAndTheList() throws Exception {
        String chosen = CONSUMED + BUTTON + CONSUMED + PLATE;
        // Logs then planks bring back the button; an empty grid leaves no toggle to draw; stone
        // matches nothing.
        assertEquals(chosen + "result: minecraft:oak_planks x4\n" + BUTTON + chosen + EMPTY + EMPTY + BUTTON + chosen + EMPTY + BUTTON,
                play(CHOOSE_PLATE + "grid oak_log\ngrid oak_planks\n" + CHOOSE_PLATE + "grid\nframe 0 0\ngrid oak_planks\n" + CHOOSE_PLATE + "grid stone\ngrid oak_planks\n"));
    }

    @Test
    void dropdownShowsOutputsWithTooltipAndAnOutsideClickClosesIt() throws Exception {
        // The hovered row gets slot_select though the button stays chosen; the click at 0,0 is not
        // consumed, yet it closes the list.
        assertEquals(CONSUMED + BUTTON + TOGGLE + "texture multirecipe:textures/gui/slot.png 289,113 25x25\n"
                + "item minecraft:oak_button 293,117\ncount 1 293,117\ntexture multirecipe:textures/gui/slot_select.png 289,138 25x25\n"
                + "item minecraft:oak_pressure_plate 293,142\ncount 2 293,142\ntooltip minecraft:oak_pressure_plate x2 300,145\n"
                + BUTTON + NOT_CONSUMED + BUTTON + TOGGLE + BUTTON, play("click 264 130\nframe 300 145\nclick 0 0\nframe 0 0\n"));
    }

    @Test
    void toggleBoundsAreHalfOpenOtherButtonsDoNothingAndOneOptionShutsTheList() throws Exception {
        // Hits need 264..279 and 130..145, so 280 and 146 miss, button 1 is ignored and 279,145
        // hits; the one-match log grid then shuts that list.
        assertEquals(NOT_CONSUMED + BUTTON + NOT_CONSUMED + BUTTON + NOT_CONSUMED + BUTTON + CONSUMED + BUTTON
                + "result: minecraft:oak_planks x4\nresult: minecraft:oak_planks x4\n" + BUTTON + TOGGLE + BUTTON,
                play("click 280 130\nclick 264 146\nclick 264 130 1\nclick 279 145\ngrid oak_log\nframe 0 0\ngrid oak_planks\nframe 0 0\n"));
    }

    @Test
    void closingDropsTheClientList() throws Exception {
        assertEquals(EMPTY + EMPTY + EMPTY + BUTTON + TOGGLE + BUTTON, play("close\nopen\nframe 0 0\ngrid oak_planks\nframe 0 0\n"));
    }

    @Test
    void datagenCreatesOnePackWithNoProviders() throws Exception {
        assertEquals("packs created: 1\npack with 0 providers\n", run("--datagen", ""));
    }
}
