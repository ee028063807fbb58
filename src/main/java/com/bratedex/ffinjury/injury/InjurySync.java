package com.bratedex.ffinjury.injury;

import net.minecraft.server.level.ServerPlayer;

/** Small helper to mirror player injury data to the owning client. */
public final class InjurySync {

    private InjurySync() {
    }

    public static void sync(ServerPlayer player) {
        // Sends the attachment to the owning client. Call this after server-side changes, or the
        // client keeps showing stale data.
        player.syncData(InjuryAttachments.INJURY_DATA);
    }
}
