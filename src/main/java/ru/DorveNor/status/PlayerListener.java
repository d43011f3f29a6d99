package ru.DorveNor.status;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Asks a player who has not voted yet where he heard of the server.
 */
public class PlayerListener implements Listener {
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		if(Core.get().getConfig().getString("players." + player.getName()) == null) {
			player.sendMessage("\u00a7a\u00a7l[?] \u00a77Откуда вы узнали о нашем сервере? Ответьте: \u00a7e/piar <monitoring|launcher|youtube|vk|friend>");
		}
	}
}
