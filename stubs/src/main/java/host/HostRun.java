// Host run: plays NeoForge's part for the stand-in: constructs the mod, loads its config and language, and drives the jobs.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.cyderix.cataclysm_qol.CataclysmQoL;
import net.cyderix.cataclysm_qol.CataclysmQoLClient;
import net.cyderix.cataclysm_qol.config.CataclysmQoLConfig;
import net.cyderix.cataclysm_qol.summon.AltarSummonGroup;
import net.cyderix.cataclysm_qol.summon.SummonSettings;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataGenerator;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.Shapes;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;

public final class HostRun {
    public static final BlockPos ALTAR_POSITION = new BlockPos(0, 64, 0);

    private static final Map<String, Function<EntityType<? extends Mob>, AltarSummonGroup>> SUMMON_GROUPS = new LinkedHashMap<>();
    private static final Path CONFIG_DIRECTORY = Path.of("run", "config");
    private static final int FLOOR_RADIUS = 16;
    private static final int FIRST_STACK_COUNT = 16;

    static {
        SUMMON_GROUPS.put("ignited_berserker", CataclysmQoLConfig::ignitedBerserkerGroup);
        SUMMON_GROUPS.put("ignited_revenant", CataclysmQoLConfig::ignitedRevenantGroup);
        SUMMON_GROUPS.put("amethyst_crab", CataclysmQoLConfig::amethystCrabGroup);
        SUMMON_GROUPS.put("coral_golem", CataclysmQoLConfig::coralGolemGroup);
        SUMMON_GROUPS.put("coralssus", CataclysmQoLConfig::coralssusGroup);

        // Reading a vanilla item loads the vanilla blocks and items into the registries, as the game's bootstrap does.
        Objects.requireNonNull(Items.AIR);
        // The altars and dying_ember are plain Block and Item objects, and each mob type
        // registered below makes plain Mob instances that have only a width and a height.
        Registry.register(BuiltInRegistries.BLOCK, cataclysm("altar_of_fire"), new Block(Shapes.block(), FluidState.EMPTY));
        Registry.register(BuiltInRegistries.BLOCK, cataclysm("altar_of_amethyst"), new Block(Shapes.block(), FluidState.EMPTY));
        Registry.register(BuiltInRegistries.ITEM, cataclysm("dying_ember"), new Item());
        registerMob("ignited_berserker", 0.8F, 2.2F);
        registerMob("ignited_revenant", 0.8F, 2.4F);
        registerMob("amethyst_crab", 2.2F, 1.4F);
        registerMob("coral_golem", 2.0F, 2.6F);
        registerMob("coralssus", 2.4F, 3.2F);
    }

    private final IEventBus modEventBus = BusBuilder.builder().build();
    private final ModContainer modContainer = new ModContainer(CataclysmQoL.MODID);
    private final Path configDirectory;

    private HostRun(Path configDirectory) {
        this.configDirectory = configDirectory;
    }

    // Constructs the mod as NeoForge would, then loads its configs and the language of the locale, if one is given.
    public static HostRun start(Path configDirectory, boolean client, String locale) {
        HostRun hostRun = new HostRun(configDirectory);
        new CataclysmQoL(hostRun.modEventBus, hostRun.modContainer);
        if (client) {
            new CataclysmQoLClient(hostRun.modContainer);
        }
        hostRun.loadConfigs(false);
        if (locale != null) {
            loadLanguage(locale);
        }
        return hostRun;
    }

    public IEventBus modEventBus() {
        return modEventBus;
    }

    public ModContainer modContainer() {
        return modContainer;
    }

    /**
     * Each file is read before its event is posted on the mod bus. NeoForge posts Reloading when
     * it notices the file change on disk, whereas here the caller picks the event with reload.
     */
    public void loadConfigs(boolean reload) {
        for (ModConfig modConfig : modContainer.getConfigs()) {
            ConfigFileLoader.load(modConfig, configDirectory.resolve(modConfig.getFileName()));
            modEventBus.post(reload ? new ModConfigEvent.Reloading(modConfig) : new ModConfigEvent.Loading(modConfig));
        }
    }

    public static EntityType<? extends Mob> cataclysmMobType(String mobName) {
        @SuppressWarnings("unchecked")
        EntityType<? extends Mob> mobType = (EntityType<? extends Mob>) BuiltInRegistries.ENTITY_TYPE.get(cataclysm(mobName));
        return mobType;
    }

    // A stone floor at y 63 reaching FLOOR_RADIUS blocks round the altar, which stands on it.
    public static ServerLevel createAltarLevel(String altarName) {
        ServerLevel serverLevel = new ServerLevel(0L);
        for (int x = -FLOOR_RADIUS; x <= FLOOR_RADIUS; x++) {
            for (int z = -FLOOR_RADIUS; z <= FLOOR_RADIUS; z++) {
                serverLevel.setBlockAndUpdate(new BlockPos(x, ALTAR_POSITION.getY() - 1, z), Blocks.STONE.defaultBlockState());
            }
        }
        serverLevel.setBlockAndUpdate(ALTAR_POSITION, BuiltInRegistries.BLOCK.get(cataclysm(altarName)).defaultBlockState());
        return serverLevel;
    }

    public static UseItemOnBlockEvent useItemOnAltar(Level level, Player player, ItemStack stack) {
        // Only the BLOCK phase is posted. In the game, NeoForge posts ITEM_BEFORE_BLOCK before it
        // and ITEM_AFTER_BLOCK after it, and a canceled phase stops the later ones.
        return NeoForge.EVENT_BUS.post(new UseItemOnBlockEvent(level, player, ALTAR_POSITION, stack, UseItemOnBlockEvent.UsePhase.BLOCK));
    }

    public static void main(String[] args) throws IOException {
        // Maven's -q sets slf4j-simple's level for its whole JVM; the game's log still shows the mod's warnings.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        String mode = args.length > 0 ? args[0] : "";
        switch (mode) {
            case "config" -> printConfig(start(CONFIG_DIRECTORY, false, "en_us"));
            case "summon" -> runSummon(args);
            case "datagen" -> runDatagen(args);
            case "client" -> runClient(args.length > 1 ? args[1] : "en_us");
            default -> {
                System.err.println("Usage: config | summon <fire|amethyst> <item-id>... | datagen <output-dir> | client [locale]");
                System.exit(2);
            }
        }
    }

    private static void printConfig(HostRun hostRun) {
        System.out.println("Config file: " + CONFIG_DIRECTORY.resolve(hostRun.modContainer.getConfigs().get(0).getFileName()));
        SUMMON_GROUPS.forEach((mobName, groupFactory) -> {
            AltarSummonGroup summonGroup = groupFactory.apply(cataclysmMobType(mobName));
            SummonSettings summonSettings = summonGroup.summonSettings();
            System.out.printf("%s: summon count %d, horizontal range %d, vertical range %d, allow liquid %s, position attempts %d, glowing %d ticks, cooldown %d ticks%n",
                    mobName, summonSettings.summonCount(), summonSettings.horizontalRange(), summonSettings.verticalRange(), summonSettings.allowLiquid(),
                    summonSettings.positionAttemptCount(), summonSettings.glowingDurationTicks(), summonGroup.cooldownTicks());
        });
    }

    private static void runSummon(String[] args) {
        if (args.length < 3 || !List.of("fire", "amethyst").contains(args[1])) {
            System.err.println("Usage: summon <fire|amethyst> <item-id>...");
            System.exit(2);
        }
        start(CONFIG_DIRECTORY, false, "en_us");
        ServerLevel serverLevel = createAltarLevel("altar_of_" + args[1]);
        Player player = new Player(serverLevel, false);
        player.moveTo(ALTAR_POSITION.getX() + 1.5D, ALTAR_POSITION.getY(), ALTAR_POSITION.getZ() + 0.5D, 0.0F, 0.0F);
        serverLevel.addFreshEntity(player);

        Map<String, ItemStack> heldStacks = new LinkedHashMap<>();
        for (String itemIdentifier : Arrays.copyOfRange(args, 2, args.length)) {
            ResourceLocation itemLocation = ResourceLocation.tryParse(itemIdentifier);
            Item item = itemLocation == null ? null : BuiltInRegistries.ITEM.get(itemLocation);
            if (item == null) {
                System.out.println("use " + itemIdentifier + ": no such item");
                continue;
            }
            ItemStack stack = heldStacks.computeIfAbsent(itemIdentifier, ignored -> new ItemStack(item, FIRST_STACK_COUNT));
            Component actionBarBefore = player.getActionBarMessage();
            UseItemOnBlockEvent event = useItemOnAltar(serverLevel, player, stack);
            System.out.println("use " + item + ": " + (event.isCanceled()
                    ? "handled, result " + event.getCancellationResult()
                    : "not handled, the altar's own behaviour runs"));
            if (player.getActionBarMessage() != actionBarBefore) {
                System.out.println("  action bar: " + player.getActionBarMessage().getString());
            }
            System.out.println("  stack: " + stack.getCount() + " left, on cooldown: " + (player.getCooldowns().isOnCooldown(item)
                    ? "yes (" + player.getCooldowns().getCooldownTicks(item) + " ticks)"
                    : "no"));
        }

        System.out.println("Mobs in the level:");
        for (Entity entity : serverLevel.getAllEntities()) {
            if (entity instanceof Mob mob) {
                MobEffectInstance glowing = mob.getEffect(MobEffects.GLOWING);
                System.out.printf(Locale.ROOT, "  %s at %.1f %.1f %.1f, glowing %d ticks%n", BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()),
                        mob.position().x, mob.position().y, mob.position().z, glowing == null ? 0 : glowing.getDuration());
            }
        }
        System.out.println("Particles sent:");
        serverLevel.getSentParticles().forEach(particle -> System.out.println("  " + particle));
        System.out.println("Sounds played:");
        serverLevel.getPlayedSounds().forEach(sound -> System.out.println("  " + sound));
    }

    private static void runDatagen(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("Usage: datagen <output-dir>");
            System.exit(2);
        }
        Path outputFolder = Path.of(args[1]);
        // Data generation shows no text, so no language is loaded; its files may not exist yet.
        HostRun hostRun = start(CONFIG_DIRECTORY, false, null);
        DataGenerator generator = new DataGenerator(outputFolder);
        // The lookup is an empty provider that is ready at once, whereas NeoForge hands data
        // providers a future of the full registry lookup.
        hostRun.modEventBus.post(new GatherDataEvent(generator, true, true, CompletableFuture.completedFuture(new HolderLookup.Provider() {
        })));
        generator.run();
        try (Stream<Path> generatedFiles = Files.walk(outputFolder)) {
            generatedFiles.filter(Files::isRegularFile).sorted().forEach(file -> System.out.println("Generated " + file));
        }
    }

    private static void runClient(String locale) {
        HostRun hostRun = start(CONFIG_DIRECTORY, true, locale);
        IConfigScreenFactory screenFactory = hostRun.modContainer.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        Screen configScreen = screenFactory.createScreen(hostRun.modContainer, null);
        System.out.println(configScreen.getTitle().getString());
        if (configScreen instanceof ConfigurationScreen configurationScreen) {
            configurationScreen.getLabels().forEach(label -> System.out.println("  " + label.getString()));
        }
    }

    /**
     * Only the mod's own file for this locale is read, with no en_us underneath and no other
     * resource packs. The game's client layers the chosen locale over en_us. An unknown locale
     * throws here.
     */
    private static void loadLanguage(String locale) {
        String languageFile = "assets/" + CataclysmQoL.MODID + "/lang/" + locale + ".json";
        try (InputStream languageStream = HostRun.class.getClassLoader().getResourceAsStream(languageFile)) {
            if (languageStream == null) {
                throw new IllegalArgumentException("No language file " + languageFile);
            }
            Map<String, String> translations = new Gson().fromJson(new InputStreamReader(languageStream, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, String>>() {
                    }.getType());
            Language.inject(translations);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    private static void registerMob(String mobName, float width, float height) {
        Registry.register(BuiltInRegistries.ENTITY_TYPE, cataclysm(mobName), new EntityType<>(Mob::new, width, height));
    }

    private static ResourceLocation cataclysm(String path) {
        return ResourceLocation.fromNamespaceAndPath("cataclysm", path);
    }
}
