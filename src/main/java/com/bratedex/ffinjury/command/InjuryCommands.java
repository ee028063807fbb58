/*
 * Registers an operator-only "/ffinjury" command tree and implements its handlers, which report on
 * or change a player's injuries. Each handler reads the target's PlayerInjuryData attachment and,
 * for type-specific subcommands, resolves the "type" argument through parseType. Handlers that
 * change tiers then call refreshEffects so that status is recomputed and the data is synced to the
 * client. Report handlers turn tick timestamps into remaining seconds against the level's current
 * game time. When the optional player argument is left out, the command source itself must be a
 * player, or the command fails.
 */
package com.bratedex.ffinjury.command;

import com.bratedex.ffinjury.Config;
import com.bratedex.ffinjury.FFInjury;
import com.bratedex.ffinjury.event.InjuryEvents;
import com.bratedex.ffinjury.injury.ActiveInjury;
import com.bratedex.ffinjury.injury.InjuryAttachments;
import com.bratedex.ffinjury.injury.InjuryRegistry;
import com.bratedex.ffinjury.injury.InjurySync;
import com.bratedex.ffinjury.injury.InjuryType;
import com.bratedex.ffinjury.injury.PlayerInjuryData;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Locale;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = FFInjury.MODID)
public class InjuryCommands {

    /**
     * Shared by the add, worsen, lessen and remove subcommands. It queries InjuryRegistry.allIds()
     * on every tab completion, and SharedSuggestionProvider.suggest keeps only the ids that match
     * what has been typed so far.
     */
    private static final SuggestionProvider<CommandSourceStack> INJURY_TYPE_SUGGESTIONS =
            (ctx, builder) -> SharedSuggestionProvider.suggest(InjuryRegistry.allIds(), builder);

    /**
     * Builds the whole tree each time commands are registered. Every subcommand has a no-player
     * branch that targets the source via getPlayerOrException and a branch that targets a named
     * player.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // Permission level 2 is checked on the root node, so it gates every subcommand attached
        // below it.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("ffinjury")
                .requires(src -> src.hasPermission(2));

        // /ffinjury list [player]
        root.then(Commands.literal("list")
                .executes(ctx -> listConcise(ctx, ctx.getSource().getPlayerOrException()))
                .then(Commands.argument("player", EntityArgument.player())
                        .executes(ctx -> listConcise(ctx, EntityArgument.getPlayer(ctx, "player")))));

        // /ffinjury details [player] — full details
        root.then(Commands.literal("details")
                .executes(ctx -> listDetailed(ctx, ctx.getSource().getPlayerOrException()))
                .then(Commands.argument("player", EntityArgument.player())
                        .executes(ctx -> listDetailed(ctx, EntityArgument.getPlayer(ctx, "player")))));

        // /ffinjury info [player] — alias for details
        root.then(Commands.literal("info")
                .executes(ctx -> listDetailed(ctx, ctx.getSource().getPlayerOrException()))
                .then(Commands.argument("player", EntityArgument.player())
                        .executes(ctx -> listDetailed(ctx, EntityArgument.getPlayer(ctx, "player")))));

        // /ffinjury add <type> [player] [tier]
        root.then(Commands.literal("add")
                .then(Commands.argument("type", StringArgumentType.string())
                        .suggests(INJURY_TYPE_SUGGESTIONS)
                        .executes(ctx -> addInjury(ctx, ctx.getSource().getPlayerOrException(), 1))
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> addInjury(ctx,
                                        EntityArgument.getPlayer(ctx, "player"), 1))
                                .then(Commands.argument("tier", IntegerArgumentType.integer(1, 10))
                                        .executes(ctx -> addInjury(ctx,
                                                EntityArgument.getPlayer(ctx, "player"),
                                                IntegerArgumentType.getInteger(ctx, "tier")))))));

        // /ffinjury worsen <type> [player]
        root.then(Commands.literal("worsen")
                .then(Commands.argument("type", StringArgumentType.string())
                        .suggests(INJURY_TYPE_SUGGESTIONS)
                        .executes(ctx -> worsenInjury(ctx, ctx.getSource().getPlayerOrException()))
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> worsenInjury(ctx,
                                        EntityArgument.getPlayer(ctx, "player"))))));

        // /ffinjury lessen <type> [player]
        root.then(Commands.literal("lessen")
                .then(Commands.argument("type", StringArgumentType.string())
                        .suggests(INJURY_TYPE_SUGGESTIONS)
                        .executes(ctx -> lessenInjury(ctx, ctx.getSource().getPlayerOrException()))
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> lessenInjury(ctx,
                                        EntityArgument.getPlayer(ctx, "player"))))));

        // /ffinjury remove <type> [player]
        root.then(Commands.literal("remove")
                .then(Commands.argument("type", StringArgumentType.string())
                        .suggests(INJURY_TYPE_SUGGESTIONS)
                        .executes(ctx -> removeInjury(ctx, ctx.getSource().getPlayerOrException()))
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> removeInjury(ctx,
                                        EntityArgument.getPlayer(ctx, "player"))))));

        // /ffinjury clear [player]
        root.then(Commands.literal("clear")
                .executes(ctx -> clearInjuries(ctx, ctx.getSource().getPlayerOrException()))
                .then(Commands.argument("player", EntityArgument.player())
                        .executes(ctx -> clearInjuries(ctx, EntityArgument.getPlayer(ctx, "player")))));

        // Nothing below the root is reachable until this call adds it to the dispatcher.
        dispatcher.register(root);
    }

    /**
     * Reads the "type" argument and resolves it to an InjuryType, throwing a syntax exception that
     * Brigadier shows to the sender when the id is unknown.
     */
    private static InjuryType parseType(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // Lowercasing with Locale.ROOT keeps the case mapping independent of the server's default
        // locale, so "CUT" and "cut" are looked up the same way.
        String raw = StringArgumentType.getString(ctx, "type").toLowerCase(Locale.ROOT);
        return InjuryType.fromId(raw).orElseThrow(() -> {
            // The list of valid ids is built only on failure and is sorted alphabetically, so the
            // error text is stable across calls.
            String valid = InjuryRegistry.allIds().stream().sorted().collect(Collectors.joining(", "));
            return new SimpleCommandExceptionType(
                    Component.literal("Unknown injury type \"" + raw + "\". Valid: " + valid))
                    .create();
        });
    }

    /**
     * Sends a one-line summary and returns the injury count as the command result, or 0 when the
     * player has none. Passing true to sendSuccess also broadcasts the line to other operators.
     */
    private static int listConcise(CommandContext<CommandSourceStack> ctx, ServerPlayer target) {
        PlayerInjuryData data = target.getData(InjuryAttachments.INJURY_DATA);
        long now = target.level().getGameTime();

        if (!data.hasAnyInjury()) {
            // Adrenaline can be active with no injuries, so it is still appended to the "no
            // injuries" line.
            String adrenaline = data.isAdrenalineActive(now)
                    ? " | adrenaline " + remainingSeconds(data.getAdrenalineExpireTick(), now) + "s"
                    : "";
            ctx.getSource().sendSuccess(
                    () -> Component.literal(target.getName().getString() + ": no injuries" + adrenaline),
                    true);
            return 0;
        }

        StringBuilder injuries = new StringBuilder();
        // Produces entries like "<id> T2*, <id> T1". The separator goes before every entry except
        // the first, and a trailing "*" marks an injury whose treatment has not yet expired at the
        // current tick.
        for (int i = 0; i < data.getInjuries().size(); i++) {
            ActiveInjury ai = data.getInjuries().get(i);
            if (i > 0) {
                injuries.append(", ");
            }
            injuries.append(ai.getType().getId()).append(" T").append(ai.getTier());
            if (ai.isTreated(now)) {
                injuries.append("*");
            }
        }

        StringBuilder line = new StringBuilder();
        line.append(target.getName().getString())
                .append(": hurt ").append(data.getHurtLevel())
                .append(" | ").append(injuries);
        if (data.isAdrenalineActive(now)) {
            line.append(" | adrenaline ")
                    .append(remainingSeconds(data.getAdrenalineExpireTick(), now)).append("s");
        }

        ctx.getSource().sendSuccess(() -> Component.literal(line.toString()), true);

        // The count is returned so that command blocks and chained commands can read how many
        // injuries the player has.
        return data.getInjuryCount();
    }

    /**
     * Builds a multi-line report: a header, the hurt level with used/maximum injury slots, the
     * adrenaline state, then one numbered block per injury. The result is 0 when there are no
     * injuries, otherwise the injury count.
     */
    private static int listDetailed(CommandContext<CommandSourceStack> ctx, ServerPlayer target) {
        PlayerInjuryData data = target.getData(InjuryAttachments.INJURY_DATA);
        long now = target.level().getGameTime();

        StringBuilder sb = new StringBuilder();
        sb.append("=== FFInjury: ").append(target.getName().getString()).append(" ===\n");
        // The denominator comes from Config.MAX_ACTIVE_INJURIES, read each time the command runs,
        // so a config change shows up without re-registering.
        sb.append("Hurt level: ").append(data.getHurtLevel())
                .append("  |  Active injuries: ").append(data.getInjuryCount()).append("/")
                .append(Config.MAX_ACTIVE_INJURIES.getAsInt()).append("\n");

        if (data.isAdrenalineActive(now)) {
            long rem = remainingSeconds(data.getAdrenalineExpireTick(), now);
            sb.append("Adrenaline: ACTIVE (").append(rem).append("s remaining, expires tick ")
                    .append(data.getAdrenalineExpireTick()).append(")\n");
        } else {
            sb.append("Adrenaline: inactive\n");
        }

        // This check comes after the adrenaline line, so the adrenaline state is reported even
        // when the list is empty.
        if (!data.hasAnyInjury()) {
            sb.append("No active injuries.");
            ctx.getSource().sendSuccess(() -> Component.literal(sb.toString()), true);
            return 0;
        }

        sb.append("--- Injuries ---\n");
        int idx = 1;
        for (ActiveInjury ai : data.getInjuries()) {
            sb.append(idx++).append(". ").append(ai.getType().getDisplayName())
                    .append(" [").append(ai.getType().getId()).append("]\n");
            sb.append("   Tier: ").append(ai.getTier())
                    .append(" / max ~").append(Config.DEFAULT_MAX_TIER.getAsInt()).append("\n");

            if (ai.isTreated(now)) {
                long treatRem = remainingSeconds(ai.getTreatedUntilTick(), now);
                sb.append("   Treated: yes (").append(treatRem).append("s left, until tick ")
                        .append(ai.getTreatedUntilTick()).append(")\n");
            } else {
                sb.append("   Treated: no\n");
            }

            // The healing state has three branches. A heal tick still in the future shows a
            // countdown. Otherwise, a treated injury is split by InjuryEvents.getHealSeconds: a
            // positive value means it can heal but no timer is running, and zero or less means
            // this tier does not heal over time. An untreated injury is reported as needing a
            // bandage.
            if (ai.isHealing() && ai.getHealAtTick() > now) {
                long healRem = remainingSeconds(ai.getHealAtTick(), now);
                sb.append("   Healing: yes — next tier drop in ").append(healRem).append("s (tick ")
                        .append(ai.getHealAtTick()).append(")\n");
            } else if (ai.isTreated(now)) {
                int healSec = InjuryEvents.getHealSeconds(ai);
                if (healSec > 0) {
                    sb.append("   Healing: timer not running\n");
                } else {
                    sb.append("   Healing: not healable over time at this tier\n");
                }
            } else {
                sb.append("   Healing: requires treatment (bandage)\n");
            }
        }

        ctx.getSource().sendSuccess(() -> Component.literal(sb.toString()), true);
        return data.getInjuryCount();
    }

    private static long remainingSeconds(long expireTick, long now) {
        // Converts ticks to whole seconds at 20 ticks per second, truncating. For example,
        // expireTick 1000 and now 975 gives 25 / 20 = 1s. For expireTick 950 and now 1000, -50 /
        // 20 gives -2, which is clamped to 0.
        return Math.max(0, (expireTick - now) / 20);
    }

    /**
     * Tier defaults to 1 when the tier argument is omitted, and the tier argument is limited to
     * 1–10. The message reports the tier held by the injury object that setInjuryTier returns, not
     * the requested value.
     */
    private static int addInjury(CommandContext<CommandSourceStack> ctx, ServerPlayer target, int tier)
            throws CommandSyntaxException {
        InjuryType type = parseType(ctx);
        PlayerInjuryData data = target.getData(InjuryAttachments.INJURY_DATA);
        int stored = data.setInjuryTier(type, tier).getTier();
        refreshEffects(target, data);
        ctx.getSource().sendSuccess(
                () -> Component.literal("Set " + type.getDisplayName() + " (tier " + stored + ") on "
                        + target.getName().getString()),
                true);
        return 1;
    }

    private static int worsenInjury(CommandContext<CommandSourceStack> ctx, ServerPlayer target)
            throws CommandSyntaxException {
        InjuryType type = parseType(ctx);
        PlayerInjuryData data = target.getData(InjuryAttachments.INJURY_DATA);
        // A missing injury counts as tier 0, so worsening a type the player lacks asks for tier 1.
        int oldTier = data.findInjury(type).map(ActiveInjury::getTier).orElse(0);
        ActiveInjury ai = data.setInjuryTier(type, oldTier + 1);
        // A null result is reported and returned as tier 0. The new tier is the command result.
        int newTier = ai != null ? ai.getTier() : 0;
        refreshEffects(target, data);
        ctx.getSource().sendSuccess(
                () -> Component.literal("Worsened " + type.getDisplayName() + " to tier " + newTier
                        + " on " + target.getName().getString()),
                true);
        return newTier;
    }

    private static int lessenInjury(CommandContext<CommandSourceStack> ctx, ServerPlayer target)
            throws CommandSyntaxException {
        InjuryType type = parseType(ctx);
        PlayerInjuryData data = target.getData(InjuryAttachments.INJURY_DATA);
        // Both lessen and remove refuse, with a failure message and result 0, when the type is
        // absent, and they change no data in that case.
        if (!data.hasInjury(type)) {
            ctx.getSource().sendFailure(
                    Component.literal(target.getName().getString() + " does not have "
                            + type.getDisplayName()));
            return 0;
        }
        data.reduceInjuryTier(type, 1);
        refreshEffects(target, data);
        // The tier is read again after the reduction. An absent entry maps to 0, so lessening a
        // tier-1 injury leaves 0 and the "Removed" message is sent instead of "Lessened".
        int newTier = data.findInjury(type).map(ActiveInjury::getTier).orElse(0);
        if (newTier == 0) {
            ctx.getSource().sendSuccess(
                    () -> Component.literal("Removed " + type.getDisplayName() + " from "
                            + target.getName().getString()),
                    true);
        } else {
            ctx.getSource().sendSuccess(
                    () -> Component.literal("Lessened " + type.getDisplayName() + " to tier " + newTier
                            + " on " + target.getName().getString()),
                    true);
        }
        return newTier;
    }

    private static int removeInjury(CommandContext<CommandSourceStack> ctx, ServerPlayer target)
            throws CommandSyntaxException {
        InjuryType type = parseType(ctx);
        PlayerInjuryData data = target.getData(InjuryAttachments.INJURY_DATA);
        if (!data.hasInjury(type)) {
            ctx.getSource().sendFailure(
                    Component.literal(target.getName().getString() + " does not have "
                            + type.getDisplayName()));
            return 0;
        }
        // Sets the tier to 0, which this handler reports as removal, then refreshes effects like
        // the other mutating handlers.
        data.setInjuryTier(type, 0);
        refreshEffects(target, data);
        ctx.getSource().sendSuccess(
                () -> Component.literal("Removed " + type.getDisplayName() + " from "
                        + target.getName().getString()),
                true);
        return 1;
    }

    private static int clearInjuries(CommandContext<CommandSourceStack> ctx, ServerPlayer target) {
        PlayerInjuryData data = target.getData(InjuryAttachments.INJURY_DATA);
        // Effects are stripped from the player while the injury list is still populated, and only
        // then is the data cleared. Clear does not go through refreshEffects and calls
        // InjurySync.sync directly.
        data.removeAllEffects(target);
        data.clearAll();
        InjurySync.sync(target);
        ctx.getSource().sendSuccess(
                () -> Component.literal("Cleared all injuries from " + target.getName().getString()),
                true);
        return 1;
    }

    /**
     * Each tier-changing handler calls this after editing the data. It recomputes status from the
     * current game time through InjuryEvents.refreshStatus, then syncs the updated data to the
     * client.
     */
    private static void refreshEffects(ServerPlayer target, PlayerInjuryData data) {
        long now = target.level().getGameTime();
        InjuryEvents.refreshStatus(target, data, now);
        InjurySync.sync(target);
    }
}
