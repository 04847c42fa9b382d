// Tide stand-in.
package com.li64.tide.registries.entities.misc.fishing;

import net.minecraft.world.entity.Entity;

public class TideFishingHook extends Entity {
}
