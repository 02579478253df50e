/*
 * Builds the mod's language file for one locale at data-generation time by registering translation
 * key and text pairs through the inherited add method. The constructor passes the locale to
 * LanguageProvider and also keeps it, and addTranslations, which the base class calls when the
 * provider runs, uses it to pick a branch. Each branch adds the interface strings (key bindings,
 * screen, chat message and command texts) and then calls its matching node helper for skill names
 * and descriptions. Both branches add the same set of keys, so each generated file covers every
 * key the other one has.
 */
package dalvevio.ultimateskills.datagen.providers;

import dalvevio.ultimateskills.UltimateSkills;

import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.data.LanguageProvider;

/**
 * Translations for key bindings, screen texts, chat messages, commands and nodes.
 * <p>
 * The en_us locale gets English; every other locale gets Spanish.
 */
public class USLangProvider extends LanguageProvider {

    /**
     * Kept only so addTranslations can choose a branch; the same string goes to the base class,
     * which uses it as the output file's name.
     */
    private final String locale;

    /**
     * The locale must not be null, since addTranslations calls equals on it and would throw
     * NullPointerException.
     */
    public USLangProvider(PackOutput output, String locale) {
        // The mod id is the namespace the generated lang file is written under. Each
        // provider instance writes one file for one locale.
        super(output, UltimateSkills.MODID, locale);
        this.locale = locale;
    }

    /**
     * Runs once per provider instance; every add call here goes into that instance's single file,
     * and LanguageProvider rejects a key that is added twice in one run.
     */
    @Override
    protected void addTranslations() {
        // The match is exact and case-sensitive, so "en_us" takes english() while "EN_US", "en_gb"
        // or "es_es" all fall through to spanish().
        if (locale.equals("en_us")) english(); else spanish();
    }

    /**
     * Keys follow the vanilla naming style, with the mod id as the second segment so they don't
     * collide with other mods' keys; only the text changes between languages.
     */
    private void english() {
        // Category heading the controls screen groups this mod's key bindings under;
        // key.ultimateskills.tree is the one binding listed beneath it.
        add("key.categories.ultimateskills", "Ultimate Skills");
        add("key.ultimateskills.tree", "Open skill tree");

        add("screen.ultimateskills.tree", "Skill Bonsai");
        // The %s placeholders are filled positionally by the arguments of the translatable
        // component that uses the key, so a value of 7 renders "Score: 7".
        add("screen.ultimateskills.points", "Score: %s");
        add("screen.ultimateskills.hint", "Drag to pan, scroll to zoom, left click to learn. Nodes are permanent.");
        // The count is passed in rather than written into the text, so "point(s)" covers both 1
        // and many; a cost of 2 gives "Costs 2 point(s)".
        add("screen.ultimateskills.cost", "Costs %s point(s)");
        add("screen.ultimateskills.learned", "Learned");
        add("screen.ultimateskills.locked", "Not available yet");
        // A single %s for the required level; passing 30 renders "Needs experience level 30".
        add("screen.ultimateskills.needs_level", "Needs experience level %s");

        // The plus sign is literal text, so the caller passes the bare gain: 4 shows as "+4 skill
        // points".
        add("message.ultimateskills.points_gained", "+%s skill points");

        // Three placeholders taken in order: available, spent, learned. Arguments 3, 5 and 2 give
        // "3 points available, 5 spent, 2 nodes learned", and any caller must pass them in that
        // order.
        add("command.ultimateskills.info", "%s points available, %s spent, %s nodes learned");
        add("command.ultimateskills.nodes", "%s nodes loaded");
        // The %s is whatever node name was typed, echoed back as it was given.
        add("command.ultimateskills.unknown_node", "No such node: %s");

        // Node strings are added after the interface strings; the order only matters in that a key
        // repeated anywhere in the branch would be rejected.
        nodesEnglish();
    }

    /**
     * Must stay key-for-key in step with english(): a key added to only one branch exists in only
     * one of the two generated files.
     */
    private void spanish() {
        // The category title is left in English in both branches.
        add("key.categories.ultimateskills", "Ultimate Skills");
        add("key.ultimateskills.tree", "Abrir el arbol de habilidades");

        add("screen.ultimateskills.tree", "Bonsái de habilidades");
        // Same single placeholder as the English "Score: %s", so callers need no per-language
        // handling.
        add("screen.ultimateskills.points", "Puntaje: %s");
        add("screen.ultimateskills.hint", "Arrastra para mover, rueda para el zoom, clic izquierdo para aprender. Los nodos son para siempre.");
        add("screen.ultimateskills.cost", "Cuesta %s punto(s)");
        add("screen.ultimateskills.learned", "Aprendido");
        add("screen.ultimateskills.locked", "Todavia no lo podes tomar");
        add("screen.ultimateskills.needs_level", "Pide nivel de experiencia %s");

        add("message.ultimateskills.points_gained", "+%s puntos de habilidad");

        // Keeps the English argument order (available, spent, learned), since placeholders are
        // positional and reordering the words here would mislabel the numbers.
        add("command.ultimateskills.info", "%s puntos disponibles, %s gastados, %s nodos aprendidos");
        add("command.ultimateskills.nodes", "%s nodos cargados");
        add("command.ultimateskills.unknown_node", "No existe el nodo: %s");

        // Delegates to the Spanish node text, mirroring the English call in english().
        nodesSpanish();
    }

    /**
     * Node keys have the form node.<tier>.<name> plus a ".desc0" variant, with tiers small, mid,
     * notable and keystone for each of twelve names and a single core node. The numbers are
     * written into the text rather than passed as %s arguments, so they are fixed here and must be
     * edited by hand in both helpers.
     */
    private void nodesEnglish() {
        // The core tier has one entry only, unlike the four-tier groups below it.
        add("node.core.awakening", "Awakening");
        add("node.core.awakening.desc0", "+1 heart to start with.");

        add("node.small.blade", "Blade");
        add("node.small.blade.desc0", "+0.3 melee damage.");
        add("node.mid.blade", "Blade II");
        add("node.mid.blade.desc0", "+0.6 melee damage.");
        // Only the notable and keystone descriptions mention a permanent status effect; the small
        // and mid ones list a stat bonus alone.
        add("node.notable.blade", "Blade Mastery");
        add("node.notable.blade.desc0", "+2.5 melee damage and permanent Strength.");
        // In every group the keystone figure is twice the notable one; here 2.5 becomes 5.
        add("node.keystone.blade", "Blade Keystone");
        add("node.keystone.blade.desc0", "+5 melee damage and permanent Strength.");

        // Fury and Delving both name Haste as their effect, while boosting different stats: attack
        // speed here, mining speed below.
        add("node.small.fury", "Fury");
        add("node.small.fury.desc0", "+3% attack speed.");
        add("node.mid.fury", "Fury II");
        add("node.mid.fury.desc0", "+5% attack speed.");
        add("node.notable.fury", "Fury Mastery");
        add("node.notable.fury.desc0", "+15% attack speed and permanent Haste.");
        add("node.keystone.fury", "Fury Keystone");
        add("node.keystone.fury.desc0", "+30% attack speed and permanent Haste.");

        // Plating and Anchor both end in permanent Resistance.
        add("node.small.plate", "Plating");
        add("node.small.plate.desc0", "+0.5 armor.");
        add("node.mid.plate", "Plating II");
        add("node.mid.plate.desc0", "+1 armor.");
        add("node.notable.plate", "Plating Mastery");
        add("node.notable.plate.desc0", "+4 armor and permanent Resistance.");
        add("node.keystone.plate", "Plating Keystone");
        add("node.keystone.plate.desc0", "+8 armor and permanent Resistance.");

        add("node.small.temper", "Temper");
        add("node.small.temper.desc0", "+0.3 armor toughness.");
        add("node.mid.temper", "Temper II");
        add("node.mid.temper.desc0", "+0.6 armor toughness.");
        add("node.notable.temper", "Temper Mastery");
        add("node.notable.temper.desc0", "+2 armor toughness and permanent Fire Resistance.");
        add("node.keystone.temper", "Temper Keystone");
        add("node.keystone.temper.desc0", "+4 armor toughness and permanent Fire Resistance.");

        add("node.small.vigor", "Vigor");
        add("node.small.vigor.desc0", "+0.5 max health.");
        add("node.mid.vigor", "Vigor II");
        add("node.mid.vigor.desc0", "+1 max health.");
        add("node.notable.vigor", "Vigor Mastery");
        add("node.notable.vigor.desc0", "+4 max health and permanent Regeneration.");
        add("node.keystone.vigor", "Vigor Keystone");
        add("node.keystone.vigor.desc0", "+8 max health and permanent Regeneration.");

        // Percentages are given as written text, e.g. "+1%"; the % here is not a format
        // placeholder.
        add("node.small.swift", "Swiftness");
        add("node.small.swift.desc0", "+1% movement speed.");
        add("node.mid.swift", "Swiftness II");
        add("node.mid.swift.desc0", "+2% movement speed.");
        add("node.notable.swift", "Swiftness Mastery");
        add("node.notable.swift.desc0", "+7% movement speed and permanent Speed.");
        add("node.keystone.swift", "Swiftness Keystone");
        add("node.keystone.swift.desc0", "+14% movement speed and permanent Speed.");

        add("node.small.delve", "Delving");
        add("node.small.delve.desc0", "+3% mining speed.");
        add("node.mid.delve", "Delving II");
        add("node.mid.delve.desc0", "+6% mining speed.");
        add("node.notable.delve", "Delving Mastery");
        add("node.notable.delve.desc0", "+20% mining speed and permanent Haste.");
        add("node.keystone.delve", "Delving Keystone");
        add("node.keystone.delve.desc0", "+40% mining speed and permanent Haste.");

        add("node.small.fortune", "Fortune");
        add("node.small.fortune.desc0", "+0.15 luck.");
        add("node.mid.fortune", "Fortune II");
        add("node.mid.fortune.desc0", "+0.3 luck.");
        add("node.notable.fortune", "Fortune Mastery");
        add("node.notable.fortune.desc0", "+1 luck and permanent Luck.");
        add("node.keystone.fortune", "Fortune Keystone");
        add("node.keystone.fortune.desc0", "+2 luck and permanent Luck.");

        add("node.small.anchor", "Anchor");
        add("node.small.anchor.desc0", "+2% knockback resistance.");
        add("node.mid.anchor", "Anchor II");
        add("node.mid.anchor.desc0", "+4% knockback resistance.");
        add("node.notable.anchor", "Anchor Mastery");
        add("node.notable.anchor.desc0", "+15% knockback resistance and permanent Resistance.");
        add("node.keystone.anchor", "Anchor Keystone");
        add("node.keystone.anchor.desc0", "+30% knockback resistance and permanent Resistance.");

        // Mason and Hunter share Night Vision but differ in reach: block reach for Mason and reach
        // against mobs for Hunter.
        add("node.small.mason", "Mason");
        add("node.small.mason.desc0", "+0.15 block reach.");
        add("node.mid.mason", "Mason II");
        add("node.mid.mason.desc0", "+0.3 block reach.");
        add("node.notable.mason", "Mason Mastery");
        add("node.notable.mason.desc0", "+1 block reach and permanent Night Vision.");
        add("node.keystone.mason", "Mason Keystone");
        add("node.keystone.mason.desc0", "+2 block reach and permanent Night Vision.");

        add("node.small.hunter", "Hunter");
        add("node.small.hunter.desc0", "+0.15 reach against mobs.");
        add("node.mid.hunter", "Hunter II");
        add("node.mid.hunter.desc0", "+0.3 reach against mobs.");
        add("node.notable.hunter", "Hunter Mastery");
        add("node.notable.hunter.desc0", "+1 reach against mobs and permanent Night Vision.");
        add("node.keystone.hunter", "Hunter Keystone");
        add("node.keystone.hunter.desc0", "+2 reach against mobs and permanent Night Vision.");

        // Last group; the English node text ends with the keystone entry below.
        add("node.small.drift", "Drift");
        add("node.small.drift.desc0", "+0.5 safe fall distance.");
        add("node.mid.drift", "Drift II");
        add("node.mid.drift.desc0", "+1 safe fall distance.");
        add("node.notable.drift", "Drift Mastery");
        add("node.notable.drift.desc0", "+3 safe fall distance and permanent Slow Falling.");
        add("node.keystone.drift", "Drift Keystone");
        add("node.keystone.drift.desc0", "+6 safe fall distance and permanent Slow Falling.");
    }

    /**
     * Adds exactly the keys of nodesEnglish, in the same order and grouping, so the two lists can
     * be compared line against line when a node is added or changed.
     */
    private void nodesSpanish() {
        // Spanish name for the core node, whose English name is Awakening.
        add("node.core.awakening", "Despertar");
        add("node.core.awakening.desc0", "+1 corazón para empezar.");

        add("node.small.blade", "Filo");
        add("node.small.blade.desc0", "+0.3 de daño cuerpo a cuerpo.");
        add("node.mid.blade", "Filo II");
        add("node.mid.blade.desc0", "+0.6 de daño cuerpo a cuerpo.");
        add("node.notable.blade", "Maestría de Filo");
        add("node.notable.blade.desc0", "+2.5 de daño cuerpo a cuerpo y Fuerza permanente.");
        // "Piedra clave" renders the keystone tier; notable nodes use "Maestría de" and the mid
        // tier adds "II", matching the English naming.
        add("node.keystone.blade", "Piedra clave de Filo");
        add("node.keystone.blade.desc0", "+5 de daño cuerpo a cuerpo y Fuerza permanente.");

        add("node.small.fury", "Furia");
        add("node.small.fury.desc0", "+3% de velocidad de ataque.");
        add("node.mid.fury", "Furia II");
        add("node.mid.fury.desc0", "+5% de velocidad de ataque.");
        add("node.notable.fury", "Maestría de Furia");
        // Prisa is the Spanish name used for the Haste effect, repeated in the Excavación group.
        add("node.notable.fury.desc0", "+15% de velocidad de ataque y Prisa permanente.");
        add("node.keystone.fury", "Piedra clave de Furia");
        add("node.keystone.fury.desc0", "+30% de velocidad de ataque y Prisa permanente.");

        add("node.small.plate", "Blindaje");
        add("node.small.plate.desc0", "+0.5 de armadura.");
        add("node.mid.plate", "Blindaje II");
        add("node.mid.plate.desc0", "+1 de armadura.");
        add("node.notable.plate", "Maestría de Blindaje");
        // Resistencia permanente matches the English permanent Resistance and is shared with the
        // Ancla group.
        add("node.notable.plate.desc0", "+4 de armadura y Resistencia permanente.");
        add("node.keystone.plate", "Piedra clave de Blindaje");
        add("node.keystone.plate.desc0", "+8 de armadura y Resistencia permanente.");

        add("node.small.temper", "Temple");
        add("node.small.temper.desc0", "+0.3 de dureza de armadura.");
        add("node.mid.temper", "Temple II");
        add("node.mid.temper.desc0", "+0.6 de dureza de armadura.");
        add("node.notable.temper", "Maestría de Temple");
        add("node.notable.temper.desc0", "+2 de dureza de armadura y Resistencia al fuego permanente.");
        add("node.keystone.temper", "Piedra clave de Temple");
        add("node.keystone.temper.desc0", "+4 de dureza de armadura y Resistencia al fuego permanente.");

        add("node.small.vigor", "Vigor");
        add("node.small.vigor.desc0", "+0.5 de vida máxima.");
        add("node.mid.vigor", "Vigor II");
        add("node.mid.vigor.desc0", "+1 de vida máxima.");
        add("node.notable.vigor", "Maestría de Vigor");
        add("node.notable.vigor.desc0", "+4 de vida máxima y Regeneración permanente.");
        add("node.keystone.vigor", "Piedra clave de Vigor");
        add("node.keystone.vigor.desc0", "+8 de vida máxima y Regeneración permanente.");

        add("node.small.swift", "Ligereza");
        add("node.small.swift.desc0", "+1% de velocidad de movimiento.");
        add("node.mid.swift", "Ligereza II");
        add("node.mid.swift.desc0", "+2% de velocidad de movimiento.");
        add("node.notable.swift", "Maestría de Ligereza");
        add("node.notable.swift.desc0", "+7% de velocidad de movimiento y Velocidad permanente.");
        add("node.keystone.swift", "Piedra clave de Ligereza");
        add("node.keystone.swift.desc0", "+14% de velocidad de movimiento y Velocidad permanente.");

        // The figures must match the English delve lines exactly (3, 6, 20 and 40 percent), since
        // both are fixed text.
        add("node.small.delve", "Excavación");
        add("node.small.delve.desc0", "+3% de velocidad de picado.");
        add("node.mid.delve", "Excavación II");
        add("node.mid.delve.desc0", "+6% de velocidad de picado.");
        add("node.notable.delve", "Maestría de Excavación");
        add("node.notable.delve.desc0", "+20% de velocidad de picado y Prisa permanente.");
        add("node.keystone.delve", "Piedra clave de Excavación");
        add("node.keystone.delve.desc0", "+40% de velocidad de picado y Prisa permanente.");

        add("node.small.fortune", "Fortuna");
        add("node.small.fortune.desc0", "+0.15 de suerte.");
        add("node.mid.fortune", "Fortuna II");
        add("node.mid.fortune.desc0", "+0.3 de suerte.");
        add("node.notable.fortune", "Maestría de Fortuna");
        add("node.notable.fortune.desc0", "+1 de suerte y Suerte permanente.");
        add("node.keystone.fortune", "Piedra clave de Fortuna");
        add("node.keystone.fortune.desc0", "+2 de suerte y Suerte permanente.");

        add("node.small.anchor", "Ancla");
        add("node.small.anchor.desc0", "+2% de resistencia al empuje.");
        add("node.mid.anchor", "Ancla II");
        add("node.mid.anchor.desc0", "+4% de resistencia al empuje.");
        add("node.notable.anchor", "Maestría de Ancla");
        add("node.notable.anchor.desc0", "+15% de resistencia al empuje y Resistencia permanente.");
        add("node.keystone.anchor", "Piedra clave de Ancla");
        add("node.keystone.anchor.desc0", "+30% de resistencia al empuje y Resistencia permanente.");

        // Cantero and Cazador both give Visión nocturna, mirroring the shared Night Vision in
        // English.
        add("node.small.mason", "Cantero");
        add("node.small.mason.desc0", "+0.15 de alcance con bloques.");
        add("node.mid.mason", "Cantero II");
        add("node.mid.mason.desc0", "+0.3 de alcance con bloques.");
        add("node.notable.mason", "Maestría de Cantero");
        add("node.notable.mason.desc0", "+1 de alcance con bloques y Visión nocturna permanente.");
        add("node.keystone.mason", "Piedra clave de Cantero");
        add("node.keystone.mason.desc0", "+2 de alcance con bloques y Visión nocturna permanente.");

        add("node.small.hunter", "Cazador");
        add("node.small.hunter.desc0", "+0.15 de alcance contra mobs.");
        add("node.mid.hunter", "Cazador II");
        add("node.mid.hunter.desc0", "+0.3 de alcance contra mobs.");
        add("node.notable.hunter", "Maestría de Cazador");
        add("node.notable.hunter.desc0", "+1 de alcance contra mobs y Visión nocturna permanente.");
        add("node.keystone.hunter", "Piedra clave de Cazador");
        add("node.keystone.hunter.desc0", "+2 de alcance contra mobs y Visión nocturna permanente.");

        // Planeo mirrors the English Drift group, and its keystone line below is the last node key
        // this provider adds.
        add("node.small.drift", "Planeo");
        add("node.small.drift.desc0", "+0.5 de caída segura.");
        add("node.mid.drift", "Planeo II");
        add("node.mid.drift.desc0", "+1 de caída segura.");
        add("node.notable.drift", "Maestría de Planeo");
        add("node.notable.drift.desc0", "+3 de caída segura y Caída lenta permanente.");
        add("node.keystone.drift", "Piedra clave de Planeo");
        add("node.keystone.drift.desc0", "+6 de caída segura y Caída lenta permanente.");
    }
}
