#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform vec2 outWidth;

void main() {
    vec2 p = (v_texCoords - 0.5) * outWidth;
    float r = min(outWidth.x, outWidth.y) * 0.5;
    vec4 c = v_color * texture2D(u_texture, v_texCoords);
    c.a *= 1.0 - smoothstep(r - 1.0, r, length(p));
    gl_FragColor = c;
}
