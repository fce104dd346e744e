package net.zalnetix.factory;

import net.zalnetix.interfaces.IGameServiceHelper;

/**
 * Holds the helper that the game's start hands in; null until then.
 */
public class GameServiceFactory {
	private static IGameServiceHelper gameServiceHelper;

	public static IGameServiceHelper getGSInstance() {
		return gameServiceHelper;
	}

	public static void setGSInstance(IGameServiceHelper helper) {
		gameServiceHelper = helper;
	}
}
