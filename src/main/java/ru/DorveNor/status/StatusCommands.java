/*
 * Implements a poll of where players heard of the server, kept entirely in the plugin config
 * reached through Core.get(). The piar command records one vote per player name by incrementing
 * totalplayer and the chosen source counter, storing the choice under players.<name> and saving at
 * once. The statuspiar command, for holders of piar.status, reads those counters back and renders
 * each source as a 30-segment bar plus a whole-number percent of totalplayer. Both commands share
 * one executor class, and the player's name is the only key that blocks a repeat vote.
 */
package ru.DorveNor.status;

import org.apache.commons.lang.StringUtils;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StatusCommands implements CommandExecutor {
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage("Вы не игрок!");
			return false;
		} else {
			Player player = (Player) sender;
			if(cmd.getName().equalsIgnoreCase("statuspiar")) {
				if(player.hasPermission("piar.status")) {
					player.sendMessage(" ");
					player.sendMessage("\u00a76Статистика от куда узнали о нас люди \u00a77(\u00a76Проголосовало: \u00a7c" + Core.get().getConfig().getInt("totalplayer") + "\u00a77):");
					// Each row reads its source counter and totalplayer from the config again, so
					// all five rows share the same denominator.
					player.sendMessage(" \u00a7a\u00a7l\u25cf \u00a7eМониторинг: " + progressBar(Core.get().getConfig().getInt("status-monitoring"), Core.get().getConfig().getInt("totalplayer")) + "  \u00a77(\u00a7c" + percent(Core.get().getConfig().getInt("status-monitoring"), Core.get().getConfig().getInt("totalplayer")) + "%\u00a77)");
					player.sendMessage(" \u00a7a\u00a7l\u25cf \u00a7eЛаунчер: " + progressBar(Core.get().getConfig().getInt("status-launcher"), Core.get().getConfig().getInt("totalplayer")) + " \u00a77(\u00a7c" + percent(Core.get().getConfig().getInt("status-launcher"), Core.get().getConfig().getInt("totalplayer")) + "%\u00a77)");
					player.sendMessage(" \u00a7a\u00a7l\u25cf \u00a7eYouTube: " + progressBar(Core.get().getConfig().getInt("status-youtube"), Core.get().getConfig().getInt("totalplayer")) + "  \u00a77(\u00a7c" + percent(Core.get().getConfig().getInt("status-youtube"), Core.get().getConfig().getInt("totalplayer")) + "%\u00a77)");
					player.sendMessage(" \u00a7a\u00a7l\u25cf \u00a7eГруппы в VK: " + progressBar(Core.get().getConfig().getInt("status-vk"), Core.get().getConfig().getInt("totalplayer")) + "  \u00a77(\u00a7c" + percent(Core.get().getConfig().getInt("status-vk"), Core.get().getConfig().getInt("totalplayer")) + "%\u00a77)");
					player.sendMessage(" \u00a7a\u00a7l\u25cf \u00a7eОт друга: " + progressBar(Core.get().getConfig().getInt("status-friend"), Core.get().getConfig().getInt("totalplayer")) + "  \u00a77(\u00a7c" + percent(Core.get().getConfig().getInt("status-friend"), Core.get().getConfig().getInt("totalplayer")) + "%\u00a77)");
					player.sendMessage(" ");
				} else {
					player.sendMessage("\u00a7cУ вас недостаточно прав!");
				}
			}
			// This check runs after the statuspiar branch as well, but only acts when the command
			// is piar. A player already stored under players.<name> is silently ignored, as is a
			// wrong argument count or an unknown source; the method still returns true.
			if(Core.get().getConfig().getString("players." + player.getName()) == null) {
				if(cmd.getName().equalsIgnoreCase("piar")) {
					if(args.length == 1) {
						// Matching is exact and case-sensitive, so "Monitoring" records nothing.
						if(args[0].contentEquals("monitoring")) {
							// Both counters rise together, which keeps totalplayer equal to the
							// sum of the five source counters for votes cast here.
							Core.get().getConfig().set("totalplayer", Core.get().getConfig().getInt("totalplayer") + 1);
							Core.get().getConfig().set("status-monitoring", Core.get().getConfig().getInt("status-monitoring") + 1);
							Core.get().getConfig().set("players." + player.getName(), "monitoring");
							// Written to disk immediately, so a vote survives a restart without
							// waiting for shutdown.
							Core.get().saveConfig();
							player.sendMessage("\u00a7a\u00a7l[!] \u00a77Спасибо за голос! Больше мы вас не потривожим. =)");
						} else if(args[0].contentEquals("launcher")) {
							Core.get().getConfig().set("totalplayer", Core.get().getConfig().getInt("totalplayer") + 1);
							Core.get().getConfig().set("status-launcher", Core.get().getConfig().getInt("status-launcher") + 1);
							Core.get().getConfig().set("players." + player.getName(), "launcher");
							Core.get().saveConfig();
							player.sendMessage("\u00a7a\u00a7l[!] \u00a77Спасибо за голос! Больше мы вас не потривожим. =)");
						} else if(args[0].contentEquals("youtube")) {
							Core.get().getConfig().set("totalplayer", Core.get().getConfig().getInt("totalplayer") + 1);
							Core.get().getConfig().set("status-youtube", Core.get().getConfig().getInt("status-youtube") + 1);
							Core.get().getConfig().set("players." + player.getName(), "youtube");
							Core.get().saveConfig();
							player.sendMessage("\u00a7a\u00a7l[!] \u00a77Спасибо за голос! Больше мы вас не потривожим. =)");
						} else if(args[0].contentEquals("vk")) {
							Core.get().getConfig().set("totalplayer", Core.get().getConfig().getInt("totalplayer") + 1);
							Core.get().getConfig().set("status-vk", Core.get().getConfig().getInt("status-vk") + 1);
							Core.get().getConfig().set("players." + player.getName(), "vk");
							Core.get().saveConfig();
							player.sendMessage("\u00a7a\u00a7l[!] \u00a77Спасибо за голос! Больше мы вас не потривожим. =)");
						} else if(args[0].contentEquals("friend")) {
							Core.get().getConfig().set("totalplayer", Core.get().getConfig().getInt("totalplayer") + 1);
							Core.get().getConfig().set("status-friend", Core.get().getConfig().getInt("status-friend") + 1);
							Core.get().getConfig().set("players." + player.getName(), "friend");
							Core.get().saveConfig();
							player.sendMessage("\u00a7a\u00a7l[!] \u00a77Спасибо за голос! Больше мы вас не потривожим. =)");
						}
					}
				}
			}
		}
		// Handled, so Bukkit sends no usage text; only the console branch above returns false.
		return true;
	}
	
	public String progressBar(double current, double total) {
		String current_color = "\u00a73";
		String loading_color = "\u00a78";
		double length_bar = 30;
		// Fraction of the bar to fill, e.g. 3 of 10 gives 9.0, so 9 filled and 21 empty marks.
		// Both parts are truncated separately, so 1 of 7 gives 4.29: 4 filled and 25 empty, one
		// short of 30. With no votes, 0/0 is NaN, which casts to 0, so the bar is empty.
		double point = current / total * length_bar;
		String completed = current_color + StringUtils.repeat("|", (int) point);
		String notCompleted = loading_color + StringUtils.repeat("|",(int)(length_bar-point));
		return completed + notCompleted;
	}

	public int percent(int current, int total) {
		// no votes yet: avoid division by zero
		if(total == 0) {
			return 0;
		}
		// Integer division truncates, e.g. 1 of 3 shows 33, so the shown percents can sum below
		// 100.
		return current * 100 / total;
	}
}
