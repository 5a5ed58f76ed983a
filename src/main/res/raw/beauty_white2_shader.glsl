varying highp vec2 textureCoordinate;

uniform sampler2D inputImageTexture;
uniform lowp float intensity;

void main()
{
    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);
    lowp vec3 white = log(color.rgb * (4.0 - 1.0) + 1.0) / log(4.0);
    gl_FragColor = vec4(mix(color.rgb, white, intensity), color.a);
}
