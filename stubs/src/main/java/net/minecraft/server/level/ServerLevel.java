// Stand-in for Minecraft's ServerLevel: the server's world, recording the particles and sounds it sends.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    private final List<String> sentParticles = new ArrayList<>();
    private final List<String> playedSounds = new ArrayList<>();

    public ServerLevel(long seed) {
        super(seed);
    }

    /**
     * Gives a fresh instance with no difficulty, not Minecraft's regional one.
     */
    public DifficultyInstance getCurrentDifficultyAt(BlockPos position) {
        return new DifficultyInstance();
    }

    /**
     * Only records a line and ignores spread and speed; Minecraft's version sends packets to
     * players and returns how many it reached.
     */
    public void sendParticles(ParticleOptions particle, double x, double y, double z, int count, double xSpread, double ySpread, double zSpread, double speed) {
        sentParticles.add(String.format(Locale.ROOT, "%s x%d at %.1f %.1f %.1f", particle, count, x, y, z));
    }

    public void playSound(Player player, BlockPos position, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Vec3 center = position.getCenter();
        playSound(player, center.x, center.y, center.z, sound, source, volume, pitch);
    }

    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source) {
        playSound(player, x, y, z, sound, source, 1.0F, 1.0F);
    }

    private void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(String.format(Locale.ROOT, "%s (%s) at %.1f %.1f %.1f, volume %.1f, pitch %.1f",
                sound.location(), source.name().toLowerCase(Locale.ROOT), x, y, z, volume, pitch));
    }

    public List<String> getSentParticles() {
        return sentParticles;
    }

    public List<String> getPlayedSounds() {
        return playedSounds;
    }
}
