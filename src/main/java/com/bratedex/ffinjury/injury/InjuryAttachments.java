/*
 * Registers one NeoForge attachment type, injury_data, which holds a PlayerInjuryData. The value
 * is created with PlayerInjuryData's no-argument constructor, saved through that class's
 * serialization, and synced to clients with its STREAM_CODEC.
 */
package com.bratedex.ffinjury.injury;

import com.bratedex.ffinjury.FFInjury;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Registers NeoForge data attachments for FFInjury
 */
public class InjuryAttachments {

    /**
     * Entries are registered under the mod's id, so the key becomes the mod id plus
     * ":injury_data".
     */
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, FFInjury.MODID);

    /**
     * Player injury data attachment - tracks all active injuries
     */
    public static final Supplier<AttachmentType<PlayerInjuryData>> INJURY_DATA =
            ATTACHMENT_TYPES.register("injury_data",
                    () -> AttachmentType.serializable(PlayerInjuryData::new)
                            .sync(PlayerInjuryData.STREAM_CODEC)
                            .build());
}
