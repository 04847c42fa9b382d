// NeoForge stand-in: loads the mod, and through ServiceLoader is Mixin's service.
package standin;

import com.li64.tide.registries.entities.misc.fishing.TideFishingHook;
import com.li64.tide.registries.entities.misc.fishing.TideFishingHookRenderer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.security.ProtectionDomain;
import java.util.HashMap;
import java.util.List;

import net.bytebuddy.agent.ByteBuddyAgent;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.player.Player;
import nml.compat.tideefl.TideEnchantedLineCompat;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.service.MixinServiceAbstract;

public class NeoForgeClient extends MixinServiceAbstract implements IGlobalPropertyService, IClassBytecodeProvider {
    private final HashMap<IPropertyKey, Object> properties = new HashMap<>();
    private static boolean loaded;

    public static void load() throws Exception {
        if (loaded) {
            return;
        }
        MixinBootstrap.init();
        var service = (NeoForgeClient) MixinService.getService();
        String toml = new String(service.getResourceAsStream("META-INF/neoforge.mods.toml").readAllBytes());
        // Only one config is picked, the last config = "..." in the file, by regex instead of the
        // TOML parsing NeoForge does. With no match, the whole file text is passed on.
        Mixins.addConfiguration(toml.replaceAll("(?s).*\\bconfig\\s*=\\s*\"([^\"]+)\".*", "$1"));
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // Without the DEFAULT phase no config is selected.
        var gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        var transformer = service.getInternal(IMixinTransformerFactory.class).createTransformer();
        ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
            public byte[] transform(ClassLoader loader, String name, Class<?> type, ProtectionDomain domain, byte[] bytes) {
                String dotted = name.replace('/', '.');
                return loader == null ? null : transformer.transformClassBytes(dotted, dotted, bytes);
            }
        });
        new TideEnchantedLineCompat();
        loaded = true;
    }

    public static void main(String[] args) throws Exception {
        load();
        Player player = new Player();
        player.setPos(10.0, 64.0, 10.0);
        Minecraft.getInstance().player = player;
        drawLine(player, System.out::println);
    }

    public static void drawLine(Player player, VertexConsumer consumer) {
        TideFishingHook hook = new TideFishingHook();
        hook.setPos(12.0, 60.0, 15.0);
        new TideFishingHookRenderer(new EntityRendererProvider.Context())
            .renderConnectingString(hook, 1F, new PoseStack(), type -> consumer, player);
    }

    public String getName() { return "NeoForge"; }
    public boolean isValid() { return true; }
    public IClassProvider getClassProvider() { return null; }
    public IClassBytecodeProvider getBytecodeProvider() { return this; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public List<String> getPlatformAgents() { return List.of(); }
    public ContainerHandleVirtual getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }

    public InputStream getResourceAsStream(String name) {
        return getClass().getClassLoader().getResourceAsStream(name);
    }

    public ClassNode getClassNode(String name) throws IOException {
        return getClassNode(name, true, 0);
    }

    public ClassNode getClassNode(String name, boolean runTransformers) throws IOException {
        return getClassNode(name, runTransformers, 0);
    }

    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws IOException {
        ClassNode node = new ClassNode();
        // Reads the class file as stored and ignores runTransformers, whereas Mixin expects
        // already-transformed bytes when it is true.
        new ClassReader(getResourceAsStream(name.replace('.', '/') + ".class")).accept(node, readerFlags);
        return node;
    }

    public IPropertyKey resolveKey(String name) { return new IPropertyKey() { }; }
    public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
    public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }

    public <T> T getProperty(IPropertyKey key, T defaultValue) {
        return (T) properties.getOrDefault(key, defaultValue);
    }

    public String getPropertyString(IPropertyKey key, String defaultValue) {
        return getProperty(key, defaultValue);
    }
}
