// Stand-in for Minecraft's DataProvider: one generator of files in a data run.
package net.minecraft.data;

import java.io.IOException;

public interface DataProvider {
    void run() throws IOException;
}
