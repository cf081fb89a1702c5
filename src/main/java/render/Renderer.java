/*
 * Callback that receives each Frame, with its data and timestamp, to render.
 */
package render;

import frame.Frame;

public interface Renderer {
    void render(Frame frame);
}
