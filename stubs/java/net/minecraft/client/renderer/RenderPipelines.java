// Stand-in for Minecraft's built-in render pipelines: the one the mod draws with, by name.
package net.minecraft.client.renderer;

public final class RenderPipelines {
    /**
     * Here this is a name string; in Minecraft it is a RenderPipeline object.
     */
    public static final String GUI_TEXTURED = "gui_textured";
}
