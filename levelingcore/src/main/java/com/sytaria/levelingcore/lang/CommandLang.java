/*
 * Defines shared static Message constants, each bound to a language-file key, which other code
 * sends to players after attaching values with param, as MobDamageFilter does for LEVEL_REQUIRED.
 * Keys fall into two namespaces. commands.levelingcore covers command feedback and XP, death and
 * level-change notices, while server.levelingcore covers item level restrictions, HUD text and
 * stat labels. Each key string here must match an entry in the server language files, so renaming
 * one means renaming the entry there too.
 */
package com.sytaria.levelingcore.lang;

import com.hypixel.hytale.server.core.Message;

/**
 * Simplified holder for localized message templates used by LevelingCore. These
 * are stored in server language files and referenced by key
 * ("commands.levelingcore.*" or "server.levelingcore.*").
 */
public class CommandLang {

    /**
     * As static final fields, these are created once when the class loads and are shared by every
     * caller that sends them.
     */
    public static final Message NOT_INITIALIZED = Message.translation("commands.levelingcore.notinitialized");
    public static final Message GAINED = Message.translation("commands.levelingcore.gained");
    public static final Message XP_LOST = Message.translation("commands.levelingcore.lostxp");
    public static final Message MIN_LEVEL_DEATH = Message.translation("commands.levelingcore.minleveldeath");
    public static final Message LEVEL_UP = Message.translation("commands.levelingcore.levelup");
    public static final Message LEVEL_DOWN = Message.translation("commands.levelingcore.leveldown");
    public static final Message DEATH_ALL_LEVELS = Message.translation("commands.levelingcore.deathalllevels");
    /**
     * The numbered suffixes .1, .2 and .3 are separate keys under one command's key, so each is
     * its own template with its own translation entry.
     */
    public static final Message ADD_LEVEL_1 = Message.translation("commands.levelingcore.addlevel.1");
    public static final Message ADD_LEVEL_2 = Message.translation("commands.levelingcore.addlevel.2");
    public static final Message ADD_LEVEL_3 = Message.translation("commands.levelingcore.addlevel.3");
    public static final Message ADD_XP_1 = Message.translation("commands.levelingcore.addxp.1");
    public static final Message ADD_XP_2 = Message.translation("commands.levelingcore.addxp.2");
    public static final Message CHECK_LEVEL = Message.translation("commands.levelingcore.checklevel");
    public static final Message REMOVE_LEVEL_1 = Message.translation("commands.levelingcore.removelevel.1");
    public static final Message REMOVE_LEVEL_2 = Message.translation("commands.levelingcore.removelevel.2");
    public static final Message REMOVE_XP_1 = Message.translation("commands.levelingcore.removexp.1");
    public static final Message REMOVE_XP_2 = Message.translation("commands.levelingcore.removexp.2");
    public static final Message SET_LEVEL_1 = Message.translation("commands.levelingcore.setlevel.1");
    public static final Message SET_LEVEL_2 = Message.translation("commands.levelingcore.setlevel.2");
    public static final Message ABILITY_POINTS = Message.translation("commands.levelingcore.abilitypoints");
    public static final Message ABILITY_POINTS_AVAILABLE = Message.translation("commands.levelingcore.avaliavailablitypoints");
    public static final Message UNKNOWN_STAT = Message.translation("commands.levelingcore.unknownstat");
    public static final Message ERROR_UI = Message.translation("commands.levelingcore.errorui");
    public static final Message STATS_DISABLED = Message.translation("commands.levelingcore.statsdisabled");
    /**
     * MobDamageFilter fills this template with parameters named requiredlevel, itemid and level,
     * so the language entry must use exactly those placeholder names.
     */
    public static final Message LEVEL_REQUIRED = Message.translation("server.levelingcore.levelrequired");
    public static final Message MISSING_MULTIPLE_HUD = Message.translation("server.levelingcore.missingmultiplehud");
    public static final Message SHOW_LEVEL = Message.translation("server.levelingcore.showlevel");
    public static final Message XP_NEEDED = Message.translation("server.levelingcore.xpneeded");
    /**
     * Each stat has a name key and a sibling .desc key; the six pairs cover STR, AGI, PER, VIT,
     * INT and CON, the same six stats that have gain listener interfaces.
     */
    public static final Message STR = Message.translation("server.levelingcore.str");
    public static final Message STR_DESC = Message.translation("server.levelingcore.str.desc");
    public static final Message AGI = Message.translation("server.levelingcore.agi");
    public static final Message AGI_DESC = Message.translation("server.levelingcore.agi.desc");
    public static final Message PER = Message.translation("server.levelingcore.per");
    public static final Message PER_DESC = Message.translation("server.levelingcore.per.desc");
    public static final Message VIT = Message.translation("server.levelingcore.vit");
    public static final Message VIT_DESC = Message.translation("server.levelingcore.vit.desc");
    public static final Message INT = Message.translation("server.levelingcore.int");
    public static final Message INT_DESC = Message.translation("server.levelingcore.int.desc");
    public static final Message CON = Message.translation("server.levelingcore.con");
    public static final Message CON_DESC = Message.translation("server.levelingcore.con.desc");
    /**
     * Level-bound guard messages sit under the addlevel and removelevel command keys rather than
     * in a separate namespace.
     */
    public static final Message ADD_LEVEL_MAX_LEVEL_REACHED = Message.translation("commands.levelingcore.addlevel.maxlevelreached");
    public static final Message CANNOT_REMOVE_LEVEL_BELOW_ONE = Message.translation("commands.levelingcore.removelevel.canremovelevelzero");
}
