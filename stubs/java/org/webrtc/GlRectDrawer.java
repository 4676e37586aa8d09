// Stand-in for WebRTC's GlRectDrawer: the GL drawer a renderer is given; draws nothing.
package org.webrtc;

public class GlRectDrawer implements RendererCommon.GlDrawer {
}
