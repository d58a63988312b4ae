package com.ixdero.slotsaga;

/**
 * Timed burst: start() runs it for 5000 ms, spawning circle particles and playing pop sounds.
 * Existing particles keep moving and fading after it stops.
 */
class ParticleEffect {

	float scale = 1.0f;
	int lastSpawnTime;
	SoundPlayer pomSound;
	SoundPlayer pomSound1;
	SoundPlayer pomSound2;
	SoundPlayer pomSound3;
	SoundPlayer pomSound4;
	boolean running;
	boolean done;
	boolean paused;
	ParticleList particles = new ParticleList().self();
	int startTime;

    public final ParticleEffect init() {
		return this;
	}

    public final int start() {
		running = true;
		done = false;
		paused = false;
		startTime = GameClock.elapsedMillis();

		return 0;
	}

    /**
     * Leaves the effect idle, done and not running, until start() is called.
     */
    public final int load() {
		pomSound =  new SoundPlayer().setPath("pom");
		pomSound1 = new SoundPlayer().setPath("pom1");
		pomSound2 = new SoundPlayer().setPath("pom2");
		pomSound3 = new SoundPlayer().setPath("pom3");
		pomSound4 = new SoundPlayer().setPath("pom4");

		running = false;
		done = true;
		paused = false;

		lastSpawnTime = GameClock.elapsedMillis();
		lastPopTime = GameClock.elapsedMillis();

		return 0;
	}

	int lastPopTime;

	public final int render() {
		if(running) {

			// draw
			Graphics.pushMatrix();

			Graphics.scale(scale, scale);

			ParticleIterator renderIterator = this.particles.iterator();
			while (renderIterator.hasNext()) {
				Particle p = renderIterator.next();

				// colorKind picks the colour: 1 uses the particle's own colour, 2 yellow, 3 red and
				// 4 white; any other value keeps the last colour set.
				if (p.colorKind == 1) {
					Graphics.setColor(p.red, p.green, p.blue);
				}
				if (p.colorKind == 2) {
					Graphics.setColor(255f, 255f, 0.f);
				}
				if (p.colorKind == 3) {
					Graphics.setColor(255f, 0.f, 0.f);
				}
				if (p.colorKind == 4) {
					Graphics.setColor(255f, 255f, 255f);
				}
				Graphics.setAlpha(p.life);
				Graphics.drawCircle(p.x, p.y, p.radius);

			}
			// Reset here so later drawing is not faded by the last particle's life.
			Graphics.setAlpha(1.0f);
			Graphics.popMatrix();

		}
		return 0;
	}

	public final int update() {

		// Faded particles are dropped by rebuilding the list from the live ones
		ParticleList survivors = new ParticleList().self();
		ParticleIterator updateIterator = this.particles.iterator();
		while (updateIterator.hasNext()) {
			Particle p = updateIterator.next();
			// Life falls 0.01 per update and never below 0, so a particle starting at life 1 lasts
			// 100 updates.
			p.life = MathUtils.max(p.life-0.01f,0);
			
			if(p.life <= 0)
				continue;

			// A constant pull of 0.05 per update is added to the vertical speed.
			p.velocityY += 0.05f;

			p.x = p.x + p.velocityX;
			p.y = p.y + p.velocityY;

			survivors.addLast(p);
		}
		particles = survivors;

		if(running)
		{
			if (GameClock.elapsedMillis() - startTime > 5000) {
				running = false;
				done = true;
			}

			// The main pop plays once more than 3000 ms have passed since the last one and resets
			// lastPopTime. Spawning then happens only between 700 and 2000 ms after each pop,
			// at most once per 100 ms.
			if (GameClock.elapsedMillis() - lastPopTime > 700) {


				if (GameClock.elapsedMillis() - lastPopTime > 3000) {

					pomSound.play(0, 0);


					lastPopTime = GameClock.elapsedMillis();
				}


				// A truncated roll of 5 plays one of the four other pop sounds at random.
				if ((int) LcgRandom.nextFloatScaled(20) == 5) {

					int soundNum = (int) LcgRandom.nextFloatScaled(4);

					if (soundNum == 0)
						pomSound1.play(0, 0);

					if (soundNum == 1)
						pomSound2.play(0, 0);

					if (soundNum == 2)
						pomSound3.play(0, 0);

					if (soundNum == 3)
						pomSound4.play(0, 0);
				}

				if (GameClock.elapsedMillis() - lastSpawnTime > 100 && GameClock.elapsedMillis() - lastPopTime < 2000) {
					lastSpawnTime = GameClock.elapsedMillis();

					int xPos = (int) (LcgRandom.nextFloatInRange(-480 / 2, 480 / 2));
					int yPos = (int) (LcgRandom.nextFloatInRange(-800 / 2, 0));

					// These are added after the swap to survivors, so new particles are not aged
					// in this update.
					for (int spawnc = 1; spawnc <= 50; spawnc++)
						particles.addLast(new Particle().spawn(xPos, yPos));
				}
			}
		}

		return 0;
	}

}
