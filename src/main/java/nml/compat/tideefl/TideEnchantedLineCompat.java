/*
 * NeoForge mod entry point whose constructor only prints a load message to standard output.
 */
package nml.compat.tideefl;

import net.neoforged.fml.common.Mod;

@Mod("tide_enchanted_line_compat")
public final class TideEnchantedLineCompat {
    public TideEnchantedLineCompat() {
        System.out.println("[Tide x Enchanted Fishing Line] v1.4 compatibility mod loaded.");
    }
}
