package com.dordetor.mj13;

/**
 * 說明　：以 TileWall 的介面讀取 Wall，供 FanTileRule 使用
 */
class TileWallOfWall extends TileWall
{
  private Wall m_Wall;

  TileWallOfWall(Wall wall)
  {
    super(wall.getWind());
    m_Wall = wall;
  }

  public byte getDrawCount()
  {
    return m_Wall.getKongCount();
  }

  public byte tileAt(short stIndex)
  {
    return m_Wall.getTileAt(stIndex);
  }
}
