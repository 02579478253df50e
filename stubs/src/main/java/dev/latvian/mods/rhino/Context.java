// Stand-in for the KubeJS Rhino fork's Context: wraps the Mozilla Rhino context of the running script.
package dev.latvian.mods.rhino;

public record Context(org.mozilla.javascript.Context rhino) {}
