package com.sysatia.animationeffect.Adapter;

/**
 * Sticker list adapter. The editor only declares a field of it; no screen shows stickers yet.
 */
public class StickerAdapter {
}
