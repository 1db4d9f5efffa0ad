-- 示例表 sys_mkdm（模块代码），在 generator.properties 所指的库 oa2 中创建。
-- 它的列覆盖生成器的各个片段：主键 guid，树 parentid/parentids，排序 sort，
-- 逻辑删除 deleted，生效标记 available，创建和更新时间，每列都有注释。
DROP TABLE IF EXISTS sys_mkdm;
CREATE TABLE sys_mkdm (
  guid varchar(32) NOT NULL COMMENT '主键',
  parentid varchar(32) DEFAULT NULL COMMENT '上级模块',
  parentids varchar(500) DEFAULT NULL COMMENT '所有上级模块',
  name varchar(100) NOT NULL COMMENT '模块名称',
  code varchar(50) DEFAULT NULL COMMENT '模块代码',
  sort int(11) DEFAULT NULL COMMENT '排序',
  deleted int(1) NOT NULL DEFAULT 0 COMMENT '删除标记',
  available int(1) NOT NULL DEFAULT 1 COMMENT '是否生效',
  createTime datetime DEFAULT NULL COMMENT '创建时间',
  updateTime datetime DEFAULT NULL COMMENT '更新时间',
  PRIMARY KEY (guid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='模块代码';
