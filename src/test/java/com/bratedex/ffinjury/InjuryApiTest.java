/*
 * Calls the public InjuryAPI directly and records the events it posts on the NeoForge bus.
 * Listeners registered once in start append one text line per applied, healed or treated event to
 * the shared events list. The select and adrenaline listeners forward to static consumers that
 * each test replaces with its own behaviour and sets back to a no-op when done. Fall damage is
 * given chance 1.0, so a single fall damage command rolls an injury.
 */
package com.bratedex.ffinjury;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratedex.ffinjury.api.InjuryAPI;
import com.bratedex.ffinjury.api.event.AdrenalineGrantedEvent;
import com.bratedex.ffinjury.api.event.InjuryAppliedEvent;
import com.bratedex.ffinjury.api.event.InjuryHealedEvent;
import com.bratedex.ffinjury.api.event.InjurySelectEvent;
import com.bratedex.ffinjury.api.event.InjuryTreatedEvent;
import com.bratedex.ffinjury.injury.InjuryType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class InjuryApiTest extends ConsoleTest {
    /**
     * Shared by all tests; the mutator test clears it just before the calls whose events it
     * compares.
     */
    static final List<String> events = new ArrayList<>();
    /**
     * The bus listener calls whichever consumer is stored here when the event fires, so a test can
     * swap behaviour without registering another listener.
     */
    static Consumer<InjurySelectEvent> onSelect = e -> { };
    static Consumer<AdrenalineGrantedEvent> onAdrenaline = e -> { };

    @BeforeAll
    static void start() throws Exception {
        boot("world/serverconfig/ffinjury-server.toml", "[damage_sources]\nchances = [\"minecraft:fall;1.0\"]\n");
        NeoForge.EVENT_BUS.addListener((InjuryAppliedEvent e) ->
                events.add("applied " + id(e.getInjuryType()) + " " + e.getNewTier() + " " + e.wasNew()));
        NeoForge.EVENT_BUS.addListener((InjuryHealedEvent e) ->
                events.add("healed " + id(e.getInjuryType()) + " " + e.getTiersHealed() + " " + e.getRemainingTier()));
        // Logs the treatment time left in ticks: treating for 30 gives 600, so treatInjury's
        // duration is in seconds at 20 ticks each.
        NeoForge.EVENT_BUS.addListener((InjuryTreatedEvent e) ->
                events.add("treated " + id(e.getInjuryType()) + " " + (e.getTreatedUntilTick() - player().level().getGameTime())));
        NeoForge.EVENT_BUS.addListener((InjurySelectEvent e) -> onSelect.accept(e));
        NeoForge.EVENT_BUS.addListener((AdrenalineGrantedEvent e) -> onAdrenaline.accept(e));
    }

    static String id(InjuryType type) {
        // Null maps to "null" because the event posted by healTiers carries no injury type.
        return type == null ? "null" : type.getId();
    }

    static InjuryType type(String id) {
        // Fails the test at once if the id is not registered.
        return InjuryAPI.getInjuryType(id).orElseThrow();
    }

    @Test
    void mutatorsChangeTheInjuriesAndPostTheirEvents() {
        InjuryType leg = type("broken_leg");
        run("/ffinjury clear");
        events.clear();
        assertTrue(InjuryAPI.setInjuryTier(player(), leg, 2));
        assertTrue(InjuryAPI.hasInjury(player(), leg) && InjuryAPI.hasAnyInjury(player()));
        // Tier 2 rises to 3; a second call returns 0 at tier 3 and posts no event, as the events
        // list shows.
        assertEquals(3, InjuryAPI.addOrIncreaseInjury(player(), leg));
        assertEquals(0, InjuryAPI.addOrIncreaseInjury(player(), leg));
        assertTrue(InjuryAPI.reduceInjury(player(), leg, 1));
        assertTrue(InjuryAPI.treatInjury(player(), leg, 30));
        assertTrue(InjuryAPI.isTreated(player(), leg) && InjuryAPI.isHealing(player(), leg));
        // A single tier-2 injury gives hurt level 2.
        assertEquals(2, InjuryAPI.getHurtLevel(player()));
        // healTiers reports 1 tier healed and posts one healed event with a null type and
        // remaining tier -1.
        assertEquals(1, InjuryAPI.healTiers(player(), 1));
        assertEquals(1, InjuryAPI.getTier(player(), leg));
        // Setting tier 0 removes the injury and posts a healed event with Integer.MAX_VALUE tiers
        // healed and 0 remaining.
        assertTrue(InjuryAPI.setInjuryTier(player(), leg, 0));
        assertFalse(InjuryAPI.hasInjury(player(), leg));
        assertEquals(List.of("applied broken_leg 2 true", "applied broken_leg 3 false", "healed broken_leg 1 2",
                "treated broken_leg 600", "healed null 1 -1", "healed broken_leg " + Integer.MAX_VALUE + " 0"), events);

        InjuryAPI.setInjuryTier(player(), leg, 1);
        InjuryAPI.addOrIncreaseInjury(player(), type("burn"));
        assertEquals(2, InjuryAPI.getInjuryCount(player()));
        InjuryAPI.clearAllInjuries(player());
        assertEquals("Dev: no injuries\n", run("/ffinjury list"));
    }

    @Test
    void registeredInjuryIsAcceptedByTheCommand() {
        run("/ffinjury clear");
        // Registering at runtime makes the new id a valid argument for the add command at once.
        InjuryAPI.registerInjury("t3_sprain", "Sprain", "minecraft:stick");
        assertEquals("Set Sprain (tier 2) on Dev\n", run("/ffinjury add t3_sprain Dev 2"));
        assertEquals(2, InjuryAPI.getTier(player(), type("t3_sprain")));
    }

    @Test
    void selectEventSwapsOrCancelsTheRolledInjury() {
        // The listener swaps the rolled type, so the fall leaves exactly one tier-1 burn.
        onSelect = e -> e.setInjuryType(type("burn"));
        run("/ffinjury clear", "damage minecraft:fall 1");
        assertEquals(1, InjuryAPI.getInjuryCount(player()));
        assertEquals(1, InjuryAPI.getTier(player(), type("burn")));
        // Cancelling the select event drops the roll, so the fall adds no injury.
        onSelect = e -> e.setCanceled(true);
        run("/ffinjury clear", "damage minecraft:fall 1");
        // Reset before the assertion so that a failure leaves no cancelling listener behind for
        // other tests.
        onSelect = e -> { };
        assertFalse(InjuryAPI.hasAnyInjury(player()));
    }

    @Test
    void adrenalineGrantHonoursCancelAndDurationChange() {
        run("/ffinjury clear");
        // The expire tick is checked against this time, so the API calls below must not advance
        // the game clock.
        long now = player().level().getGameTime();
        onAdrenaline = e -> e.setCanceled(true);
        InjuryAPI.grantAdrenaline(player(), 200);
        assertFalse(InjuryAPI.isAdrenalineActive(player()));
        // The listener cuts the requested 200 ticks to 100, and the stored expire tick uses the
        // changed value.
        onAdrenaline = e -> e.setDurationTicks(100);
        InjuryAPI.grantAdrenaline(player(), 200);
        onAdrenaline = e -> { };
        assertEquals(now + 100, InjuryAPI.getAdrenalineExpireTick(player()));
        assertTrue(InjuryAPI.isAdrenalineActive(player()));
        // While adrenaline is active, the player carries a speed effect.
        assertTrue(run("status").contains("effect minecraft:speed"));
    }
}
